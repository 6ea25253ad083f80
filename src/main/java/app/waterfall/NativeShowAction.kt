package app.waterfall

import app.adapter.NativeAd
import app.adapter.NativeAdapter
import app.banner.AttributedFrame
import app.banner.BannerViewHolder
import ir.tapsell.mediation.adnetwork.AdOptions

internal class NativeShowAction(
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        // Returns without showing when there is no ad controller. The game draws the native ad
        // itself from the message the network's Unity bridge sends.
        val session = SdkProvider.getAdController("Unable to show native ad.") ?: return
        val adShowManager = session.getAdShowManager()
        val activity = session.getUnityGateway().getCurrentActivity()
        val eventListener = AdEventListener3(session, adId)
        adShowManager.showAd(adId) {
            val adFillInfo = adShowManager.adShowManager.getAdForShow(adId, eventListener) ?: return@showAd
            val showAdapter = adShowManager.adShowManager.getAdShowAdapter(adFillInfo.adNetwork, adFillInfo.type) as? NativeAdapter ?: return@showAd
            showAdapter.fetchNative(adFillInfo.requestId, BannerViewHolder.Builder(AttributedFrame(activity)).build(), adFillInfo.options as? AdOptions.Native, activity, NativeAd(adFillInfo, eventListener, adShowManager.adShowManager.eventTracker))
        }
    }
}
