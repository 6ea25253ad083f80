package app.waterfall

import adtype.AdRequestCallback
import app.adapter.Adapter
import app.banner.BannerContext
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.report.ReportStorage
import listeners.AdErrorListener

/**
 * Finds a filled ad and its adapter for a show; eventTracker stores the show reports.
 */
class AdShowHandler(
    val adStore: RequestStateStore2,
    private val adNetworkRegistry: AdNetworkRegistry,
    val bannerContext: BannerContext,
    val eventTracker: ReportStorage
) {
    private val shownAds: MutableSet<String> = mutableSetOf()

    /**
     * An unknown ad id, or one already shown, fails the show on the listener and gives null.
     */
    fun getAdForShow(adId: String, listener: AdErrorListener): AdFillInfo? {
        val info = adStore.ads[adId]
        if (info == null || !shownAds.add(adId)) {
            listener.onError(if (info == null) "No ad was found with the given id." else "The ad with the given id was already shown.")
            return null
        }
        return info
    }

    fun getAdShowAdapter(adNetwork: AdNetwork.Name, type: AdRequestCallback): Adapter? =
        (adNetworkRegistry.getAdapter(adNetwork, type) as? AvailableAdapterResult)?.adapter
}
