/*
 * Connects mediation interstitial requests to the billboard loader. A load hands the shared adIds
 * map and the network listener to a BillboardEventListener. A later fetch looks up the same map
 * and schedules the show on the compute executor.
 */
package app.billboard

import android.app.Activity
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ad.request.AdNetworkListener
import ad.request.MediationInterstitialRequest
import app.adapter.AdapterListener

class InterstitialAdapter(
    val loadCourier: AdLoadDispatcher,
    val showCourier: AdsHolderParams,
    val listenerNotifier: AdRegistrar
) : app.adapter.InterstitialAdapter() {
    /**
     * Read by fetchInterstitial; this class never writes to it and only passes it to
     * BillboardEventListener at load time.
     */
    val adIds = mutableMapOf<String, String>()

    override fun loadInterstitial(
        request: MediationInterstitialRequest,
        activity: Activity?,
        listener: AdNetworkListener
    ) {
        // Loads by the request's zone id and tags the load with its mediation request ids.
        loadCourier.loadAd(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            BillboardEventListener(adIds, listener)
        )
    }

    override fun fetchInterstitial(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterListener.Interstitial
    ) {
        // The show runs on the compute executor, so this method returns before the ad is shown.
        adIds[id]?.let {
            TaskExecutors.executeCompute(
                ShowLoadedAdForListenerAction(this, it, listener)
            )
        } ?: run {
            // An id with no entry, such as one never loaded, throws AdNotFoundException to the
            // caller right away instead of on the executor.
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        }
    }

}
