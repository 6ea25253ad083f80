/*
 * Stores the loaded banner view under its ad id before calling onAdLoaded, so a fetch that follows
 * finds it, then sets the id's load signal to true.
 */
package adapter.legacy

import ad.request.AdNetworkListener
import ir.tapsell.sdk.bannerads.TapsellBannerView
import observable.BehaviorSubject

internal class AddBannerAction(
    val listener: AdNetworkListener,
    val adId: String,
    val adapter: TapsellBannerAdapter,
    val view: TapsellBannerView,
) : () -> Unit {

    override fun invoke() {
        adapter.views[adId] = view
        listener.onAdLoaded(adId, emptyList())
        adapter.loadSignals.getOrPut(adId) { BehaviorSubject() }.value = true
    }
}
