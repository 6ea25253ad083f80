package app.billboard

import android.app.Activity
import ad.request.AdNetworkListener
import ad.request.MediationAppOpenRequest
import app.adapter.AdapterListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * App open ads load under their own request kind and are then kept and shown full screen by the
 * interstitial adapter.
 */
class AppOpenAdapter(private val interstitial: InterstitialAdapter) : app.adapter.AppOpenAdapter() {

    override fun loadAppOpen(mediationRequest: MediationAppOpenRequest, activity: Activity?, listener: AdNetworkListener) {
        interstitial.loadCourier.loadAd(
            AdRequest.AppOpen(mediationRequest.zoneId),
            mediationRequest.mediationRequestIds,
            BillboardEventListener(interstitial.adIds, listener)
        )
    }

    override fun fetchAppOpen(
        placementId: String,
        adOptions: AdOptions.NoOptions?,
        activity: Activity,
        callback: AdapterListener.Interstitial
    ) = interstitial.fetchInterstitial(placementId, null, activity, callback)
}
