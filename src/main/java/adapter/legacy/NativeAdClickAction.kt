/*
 * Deferred task that reports a click on a stored native ad to the Tapsell SDK, using the ad's zone
 * and ad ids.
 */
package adapter.legacy

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeAdClickAction(
    private val adapter: NativeAdapter,
    private val adInfo: NativeAdInfo
) : () -> Unit {

    override operator fun invoke() {
        TapsellNativeBannerManager.click(adapter.context, adInfo.zoneId, adInfo.adId)
    }
}
