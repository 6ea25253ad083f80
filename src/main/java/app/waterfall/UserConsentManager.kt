package app.waterfall

import android.app.Activity
import android.content.Context
import app.adapter.ConsentAdapter
import app.consent.ConsentStatus
import app.consent.InstallSourceStore
import app.device.AppInfoHelper
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

internal class UserConsentManager constructor(
    private val context: Context,
    private val userConsentStorage: ConsentStatusStore,
    val applicationInfoHelper: AppInfoHelper,
) {

    /**
     * Consent is enforced only for Play Store installs. This is evaluated once, on first use.
     */
    private val consentEnabled by lazy(AppInfoFetchAction(this))

    init {
        // When the install source is known, it is saved and logged at construction.
        applicationInfoHelper.getInstallerSource()?.let {
            InstallSourceStore.save(it)
            Logger2.warn(LogTags.instance.getMediatorTag(), "Installation source: $it")
        }
    }

    fun requestConsent(activity: Activity, consentRequiredFromSDK: Boolean) {
        AdNetworkLists.consentAdapters.forEach { adNetworkConfig ->
            var consentAdapter: ConsentAdapter? = null
            // A class that cannot be found leaves this null, and that network is skipped.
            val className = try {
                Class.forName(adNetworkConfig.className ?: "")
            } catch (e: ClassNotFoundException) {
                null
            }
            try {
                // The first constructor with parameters is preferred and called with the context.
                // Otherwise the no-arg constructor is used. Objects that are not a ConsentAdapter
                // are ignored.
                className?.constructors?.find { it.parameterTypes.isNotEmpty() }?.newInstance(context)
                    ?: className?.newInstance()
            } catch (e: Exception) {
                Logger2.error(CoreLogTags.tapsellTag, e)
                null
            }?.also {
                if (it is ConsentAdapter) consentAdapter = it
            }
            consentAdapter?.onRequestConsent(activity, consentRequiredFromSDK)
        }
    }

    fun hasConsent(status: ConsentStatus): Boolean {
        return when (status) {
            ConsentStatus.APPROVED -> true
            // A rejection blocks only when consent is enabled.
            ConsentStatus.REJECTED -> !consentEnabled
            ConsentStatus.UNKNOWN -> {
                if (consentEnabled) {
                    Logger2.trace(LogTags.instance.getMediatorTag(), "fetchConsentStatus")
                    ConsentStatus.fromValue(userConsentStorage.consentStatus).value ?: false
                } else true
            }
        }
    }
}
