/*
 * Shows a filled ad as an app open ad. It finds the ad for the id, gets its network's show
 * adapter, and fetches through it with an InterstitialAd wrapper carrying the listener and the
 * event tracker.
 */
package app.waterfall

import android.app.Activity
import app.adapter.InterstitialAd
import app.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.AdOptions

internal class ShowInterstitialAction(
    private val owner: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val eventListener: AdEventListener3
) : (Boolean) -> Unit {

    override fun invoke(isWaitExpired: Boolean) {
        val adFillInfo = owner.adShowManager.getAdForShow(adId, eventListener) ?: return
        // The ad is shown by its network's app open adapter; any other adapter ends the show.
        val showAdapter = owner.adShowManager.getAdShowAdapter(adFillInfo.adNetwork, adFillInfo.type) as? AppOpenAdapter ?: return
        // Options that are not NoOptions are passed as null.
        showAdapter.fetchAppOpen(adFillInfo.requestId, adFillInfo.options as? AdOptions.NoOptions, activity, InterstitialAd(adFillInfo, eventListener, owner.adShowManager.eventTracker))
    }

}
