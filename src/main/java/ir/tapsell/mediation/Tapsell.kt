/*
 * Public entry point that apps call to request, show and destroy ads and to set user consent. Each
 * ad method checks its arguments; on a null id, a zone id rejected by isValidZoneId or a bad count
 * it logs through logInvalidCall and returns without doing anything else. Otherwise it wraps the
 * arguments in the matching action object and hands it to TaskExecutors.executeIo. No method
 * returns a value, and bad input only produces log lines instead of an exception.
 */
package ir.tapsell.mediation

import ads.runtime.TaskExecutors
import app.waterfall.AppOpenRequestAction
import app.waterfall.AppOpenShowTask
import app.waterfall.BannerDestroyAction
import app.waterfall.BannerRequestAction
import app.waterfall.InterstitialRequestAction
import app.waterfall.InterstitialShowRunner
import app.waterfall.MultipleNativeRequestAction
import app.waterfall.NativeDestroyAction
import app.waterfall.NativeRequestAction
import app.waterfall.NativeShowAction
import app.waterfall.RewardedRequestTask
import app.waterfall.ShowBannerRequest
import app.waterfall.ShowRewardedAdAction
import app.waterfall.UserConsentTask
import android.util.Log
import ir.tapsell.mediation.core.CoreLogTags

@Suppress("unused")
object Tapsell {
    /**
     * Only a null adId is rejected; position is passed through unchecked.
     */
    @JvmStatic
    fun showBannerAd(adId: String?, position: Int) {
        if (adId == null) {
            logInvalidCall("banner ad show")
        } else {
            TaskExecutors.executeIo(
                ShowBannerRequest(
                    adId = adId,
                    position = position
                )
            )
        }
    }

    @JvmStatic
    fun destroyBannerAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("banner ad destroy")
        } else {
            TaskExecutors.executeIo(BannerDestroyAction(adId = adId))
        }
    }

    @JvmStatic
    fun showInterstitialAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("interstitial ad show")
        } else {
            TaskExecutors.executeIo(
                InterstitialShowRunner(adId = adId)
            )
        }
    }

    @JvmStatic
    fun showRewardedAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("rewarded ad show")
        } else {
            TaskExecutors.executeIo(ShowRewardedAdAction(adId = adId))
        }
    }

    @JvmStatic
    fun showAppOpenAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("app open ad show")
        } else {
            TaskExecutors.executeIo(
                AppOpenShowTask(
                    adId = adId
                )
            )
        }
    }

    @JvmStatic
    fun showNativeAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("native ad show")
        } else {
            TaskExecutors.executeIo(
                NativeShowAction(
                    adId = adId
                )
            )
        }
    }

    @JvmStatic
    fun requestInterstitialAd(partnerRequestId: String?, zoneId: String?) {
        // A null request id or a zone id that fails isValidZoneId drops the call; isValidZoneId
        // logs its own error first, so a bad zone id yields two log lines.
        if (partnerRequestId == null || isValidZoneId(zoneId).not()) {
            logInvalidCall("interstitial ad request")
        } else {
            // zoneId!! cannot throw here, because isValidZoneId returns true only for a non-null
            // id, but the compiler cannot see that through the function call.
            TaskExecutors.executeIo(
                InterstitialRequestAction(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!
                )
            )
        }
    }

    /**
     * adSize is forwarded without any range check.
     */
    @JvmStatic
    fun requestBannerAd(partnerRequestId: String?, zoneId: String?, adSize: Int) {
        if (partnerRequestId == null || isValidZoneId(zoneId).not()) {
            logInvalidCall("banner ad request")
        } else {
            TaskExecutors.executeIo(
                BannerRequestAction(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!,
                    adSize = adSize
                )
            )
        }
    }

    @JvmStatic
    fun requestRewardedAd(partnerRequestId: String?, zoneId: String?) {
        if (partnerRequestId == null || isValidZoneId(zoneId).not()) {
            logInvalidCall("rewarded ad request")
        } else {
            TaskExecutors.executeIo(
                RewardedRequestTask(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!
                )
            )
        }
    }

    @JvmStatic
    fun requestAppOpenAd(partnerRequestId: String?, zoneId: String?) {
        if (partnerRequestId == null || isValidZoneId(zoneId).not()) {
            logInvalidCall("app open ad request")
        } else {
            TaskExecutors.executeIo(
                AppOpenRequestAction(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!
                )
            )
        }
    }

    @JvmStatic
    fun requestNativeAd(partnerRequestId: String?, zoneId: String?) {
        if (partnerRequestId == null || isValidZoneId(zoneId).not()) {
            logInvalidCall("native ad request")
        } else {
            TaskExecutors.executeIo(
                NativeRequestAction(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!
                )
            )
        }
    }

    @JvmStatic
    fun requestMultipleNativeAds(partnerRequestId: String?, zoneId: String?, count: Int) {
        // count must be at least 2: for example count = 1 is logged and ignored, while count = 3
        // queues one action with adCount 3.
        if (partnerRequestId == null || isValidZoneId(zoneId).not() || count <= 1) {
            logInvalidCall("multiple native ads request")
        } else {
            TaskExecutors.executeIo(
                MultipleNativeRequestAction(
                    requestId = partnerRequestId,
                    zoneId = zoneId!!,
                    adCount = count
                )
            )
        }
    }

    @JvmStatic
    fun destroyNativeAd(adId: String?) {
        if (adId == null) {
            logInvalidCall("native ad destroy")
        } else {
            TaskExecutors.executeIo(
                NativeDestroyAction(
                    adId = adId
                )
            )
        }
    }

    /**
     * There is nothing to validate, so consent is queued on every call.
     */
    @JvmStatic
    fun setUserConsent(userConsent: Boolean) {
        TaskExecutors.executeIo(
            UserConsentTask(userConsent = userConsent)
        )
    }

    /**
     * Accepts either 24 hex characters or the 8-4-4-4-12 hex groups of a UUID, in either letter
     * case. For example "0123456789abcdef01234567" passes, while null, an empty string or a
     * 23-character id logs an error and returns false.
     */
    @JvmStatic
    fun isValidZoneId(zoneId: String?): Boolean {
        return when (zoneId != null && (zoneId.matches("^[a-fA-F0-9]{24}\$".toRegex()) ||
            zoneId.matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$".toRegex()))) {
            true -> true
            else -> {
                Log.e(CoreLogTags.tapsellTag, "Invalid Zone Id were received for $zoneId")
                false
            }
        }
    }

    /**
     * Only writes an error with android.util.Log; the caller is the one that skips the work.
     */
    @JvmStatic
    fun logInvalidCall(apiName: String) {
        Log.e(
            CoreLogTags.tapsellTag,
            "Invalid parameters were received for $apiName api. The call will be ignored."
        )
    }
}
