/*
 * Deferred task that asks the Tapsell native banner manager for an ad in the request's zone,
 * tagged as a mediation platform call. The result goes to a NativeAdRequestCallback, which
 * receives the adapter, request id, request and listener.
 */
package adapter.legacy

import ad.request.MediationNativeRequest
import ad.request.AdNetworkListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdRequestCallback
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import ads.runtime.LogLevelHolder

internal class NativeAdFetchAction(
    private val adapter: NativeAdapter,
    private val requestId: String,
    private val request: MediationNativeRequest,
    private val listener: AdNetworkListener
) : () -> Unit {

    override operator fun invoke() {
        TapsellNativeBannerManager.getAd(
            adapter.context,
            request.zoneId,
            SdkPlatformEnum.MEDIATION,
            LogLevelHolder.currentLevel.let { level ->
                PlatformHelper.getInstance().apply {
                    // The PlatformHelper instance is set to the current log level's name before
                    // its platform value is read and passed on.
                    setPlatform(level.name)
                }.platform
            },
            NativeAdRequestCallback(
                adapter,
                requestId,
                request,
                listener
            )
        )
    }
}
