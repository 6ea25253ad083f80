/*
 * Shows a banner ad inside a container. It empties the container first, then looks up the ad and
 * its network's banner adapter. It then asks the adapter to fetch the banner, passing a BannerAd
 * that wraps the ad, the listener and the event tracker.
 */
package app.waterfall

import app.adapter.BannerAd
import app.adapter.BannerAdapter
import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.CoreLogTags
import ads.runtime.TaskExecutors
import app.view.ContainerFrame

internal class ShowBannerAction2(
    private val owner: AdShowManager,
    private val container: ContainerFrame,
    private val adId: String,
    private val activity: Activity,
    private val eventListener: AdEventListener3
) : (Boolean) -> Unit {

    override fun invoke(isExpired: Boolean) {
        if (container.childCount > 0) {
            Log.w(CoreLogTags.tapsellTag, "Provided ad container cannot contain any child views. The views will be removed.")
            TaskExecutors.executeCompute { container.removeAllViews() }
        }
        // A missing ad, or an adapter that is not a BannerAdapter, ends the show without any
        // error. isExpired is never read.
        val ad = owner.adShowManager.getAdForShow(adId, eventListener) ?: return
        val showAdapter = owner.adShowManager.getAdShowAdapter(ad.adNetwork, ad.type) as? BannerAdapter ?: return
        showAdapter.fetchBanner(ad.requestId, container, ad.options as? AdOptions.Banner, activity, BannerAd(ad, eventListener, owner.adShowManager.eventTracker))
    }

}
