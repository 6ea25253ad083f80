/*
 * Looks up the ad stored for adId through the owner's show manager, then the show adapter for that
 * ad's network and type. It hands the adapter the request id, the options, the activity and a
 * RewardedAd built from the ad, listener and event tracker.
 */
package app.waterfall

import android.app.Activity
import app.adapter.RewardedAd
import app.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.AdOptions

internal class ShowInActivityAction(
    private val owner: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val eventListener: AdEventListener3
) : (Boolean) -> Unit {
    /**
     * A missing ad, or an adapter that is not a RewardedAdapter, ends the show.
     */
    override fun invoke(isWaitExpired: Boolean) {
        val adFillInfo = owner.adShowManager.getAdForShow(adId, eventListener) ?: return
        // An adapter that is not a RewardedAdapter ends the call without notifying the listener.
        val showAdapter = owner.adShowManager.getAdShowAdapter(adFillInfo.adNetwork, adFillInfo.type) as? RewardedAdapter ?: return
        // Options of another kind are passed as null, because the safe cast yields null for them.
        showAdapter.fetchRewarded(adFillInfo.requestId, adFillInfo.options as? AdOptions.Rewarded, activity, RewardedAd(adFillInfo, eventListener, owner.adShowManager.eventTracker))
    }
}
