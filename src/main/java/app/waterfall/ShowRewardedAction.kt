/*
 * Shows a filled ad through its network's InterstitialAdapter. It looks up the ad for the id and
 * passes it to fetchInterstitial, wrapped in an InterstitialAd with the listener and tracker.
 */
package app.waterfall

import app.adapter.InterstitialAd
import app.adapter.InterstitialAdapter
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions

internal class ShowRewardedAction(
    private val owner: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val eventListener: AdEventListener3
) : (Boolean) -> Unit {

    override fun invoke(isWaitExpired: Boolean) {
        // A missing ad, or an adapter that is not an InterstitialAdapter, ends the call without a
        // show. isWaitExpired is ignored.
        val adFillInfo = owner.adShowManager.getAdForShow(adId, eventListener) ?: return
        val showAdapter = owner.adShowManager.getAdShowAdapter(adFillInfo.adNetwork, adFillInfo.type) as? InterstitialAdapter ?: return
        // Options that are not Interstitial options are passed as null.
        showAdapter.fetchInterstitial(adFillInfo.requestId, adFillInfo.options as? AdOptions.Interstitial, activity, InterstitialAd(adFillInfo, eventListener, owner.adShowManager.eventTracker))
    }

}
