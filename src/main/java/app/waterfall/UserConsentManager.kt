/*
 * Handles user consent. On creation it records the installer package, and it asks each consent
 * adapter class listed in AdNetworkLists to request consent. It decides whether a consent status
 * permits use, with consent rules applying only to Play Store installs.
 */
package app.waterfall

import android.app.Activity
import android.content.Context
import app.adapter.ConsentAdapter
import consent.ConsentStatus
import consent.UserConsent
import app.device.AppInfoHelper
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

class UserConsentManager constructor(
    private val context: Context,
    val userConsentStorage: ConsentStatusStore,
    val applicationInfoHelper: AppInfoHelper,
) {

    /**
     * This is computed at most once, on the first hasConsent call with a status other than
     * APPROVED.
     */
    private val consentEnabled by lazy(AppInfoFetchAction(this))

    init {
        applicationInfoHelper.getInstallerPackageName()?.let {
            UserConsent.installationSource = it
            Logger2.warn(LogTags.mediatorTag, "Installation source: $it")
        }
    }

    fun requestConsent(activity: Activity, consentRequiredFromSDK: Boolean) {
        AdNetworkLists.consentAdapters.forEach { consentAdapterClassName ->
            var consentAdapter: ConsentAdapter? = null
            val className = try {
                Class.forName(consentAdapterClassName)
            } catch (e: ClassNotFoundException) {
                null
            }
            try {
                // A constructor with parameters is preferred and called with the context;
                // otherwise the no-argument constructor is used. A missing class or a failed
                // construction yields null, and that entry is skipped.
                className?.constructors?.find { it.parameterTypes.isNotEmpty() }?.newInstance(context)
                    ?: className?.newInstance()
            } catch (e: Exception) {
                Logger2.error(CoreLogTags.tapsellTag, e)
                null
            }?.also {
                // Objects that are not a ConsentAdapter are ignored.
                if (it is ConsentAdapter) consentAdapter = it
            }
            consentAdapter?.onRequestConsent(activity, consentRequiredFromSDK)
        }
    }

    fun hasConsent(status: ConsentStatus): Boolean {
        // Without consent enabled, every status counts as consent. With it enabled, UNKNOWN falls
        // back to the stored status and gives false when that maps to no value.
        return when (status) {
            ConsentStatus.APPROVED -> true
            ConsentStatus.REJECTED -> !consentEnabled
            ConsentStatus.UNKNOWN -> {
                if (consentEnabled) {
                    Logger2.trace(LogTags.mediatorTag, "fetchConsentStatus")
                    ConsentStatus.fromValue(userConsentStorage.consentStatus).value ?: false
                } else true
            }
        }
    }
}
