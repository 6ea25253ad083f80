package app.waterfall

import android.app.Activity

internal class ShowInterstitialAction(
    private val owner: AdShowCoordinator,
    private val adId: String,
    private val activity: Activity,
    private val eventListener: UnityAdListener
) : (Boolean) -> Unit {

    /**
     * Nothing happens when no ad is available for adId.
     */
    override fun invoke(isWaitExpired: Boolean) {
        val adFillInfo = owner.adShowManager.getAdForShow(adId, eventListener) ?: return
        owner.adShowManager.getAdShowAdapter(adFillInfo.adNetwork, adFillInfo.type)
    }

}
