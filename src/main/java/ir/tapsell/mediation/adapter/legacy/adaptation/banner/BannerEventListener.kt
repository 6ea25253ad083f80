/*
 * Queues one action on the compute executor for each load, click or failure of a single legacy
 * banner view. Every action carries the ad id this listener was built with.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ad.request.AdNetworkListener
import adapter.legacy.AddBannerAction
import adapter.legacy.MarkReadyAction
import adapter.legacy.ReportFailureAction
import adapter.legacy.TapsellBannerAdapter
import ads.runtime.TaskExecutors
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

/**
 * Events of one legacy banner view; each runs as an action on the compute executor.
 */
internal class BannerEventListener(
    private val listener: AdNetworkListener,
    private val adId: String,
    private val adapter: TapsellBannerAdapter,
    private val view: TapsellBannerView,
) : TapsellBannerViewEventListener() {
    override fun onAdLoaded() {
        // Only the load action receives the banner view itself, together with the network listener
        // and the adapter.
        TaskExecutors.executeCompute(AddBannerAction(listener, adId, adapter, view))
    }

    override fun onAdClicked() {
        TaskExecutors.executeCompute(MarkReadyAction(adapter, adId))
    }

    override fun onAdFailed(message: String?) {
        // A null failure message becomes an empty string before it reaches the action.
        TaskExecutors.executeCompute(ReportFailureAction(listener, adId, message ?: ""))
    }
}
