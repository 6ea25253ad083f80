/*
 * Deferred task that asks the SDK for the banner object of a stored native ad and hands the
 * outcome to another task on the IO executor.
 */
package adapter.legacy

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import app.adapter.AdapterListener
import ads.runtime.TaskExecutors

internal class NativeAdLookupAction(
    private val adapter: NativeAdapter,
    private val adInfo: NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterListener.Native
) : () -> Unit {

    override operator fun invoke() {
        val banner = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
            adapter.context,
            adInfo.zoneId,
            adInfo.adId
        )
        // A null banner becomes an invalid-ad failure for the listener instead of a show.
        if (banner != null) {
            TaskExecutors.executeIo(NativeAdReadyAction(adapter, adInfo, requestId, listener, banner))
        } else {
            TaskExecutors.executeIo(InvalidAdAction(listener))
        }
    }
}
