/*
 * Connects mediation rewarded requests to the billboard loader. A load gives the shared adIds map
 * to a BillboardEventListener. A fetch resolves the id through that map and queues a
 * ShowLoadedAdAction on the compute executor.
 */
package app.billboard

import android.app.Activity
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ad.request.AdNetworkListener
import ad.request.MediationRewardedRequest
import app.adapter.AdapterListener

class RewardedAdapter(
    val loadCourier: AdLoadDispatcher,
    val showCourier: AdsHolderParams,
    val listenerNotifier: AdRegistrar
) : app.adapter.RewardedAdapter() {
    /**
     * Read by fetchRewarded; this class never writes to it and only hands it to
     * BillboardEventListener during loading.
     */
    val adIds = mutableMapOf<String, String>()

    override fun loadRewarded(
        request: MediationRewardedRequest,
        activity: Activity?,
        listener: AdNetworkListener
    ) {
        // The load is keyed by the zone id and carries the request's mediation request ids.
        loadCourier.loadAd(
            AdRequest.Rewarded(request.zoneId),
            request.mediationRequestIds,
            BillboardEventListener(adIds, listener)
        )
    }

    override fun fetchRewarded(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterListener.Rewarded
    ) {
        // The show is queued on the compute executor, so fetchRewarded returns before anything is
        // displayed.
        adIds[id]?.let {
            TaskExecutors.executeCompute(
                ShowLoadedAdAction(this, it, listener)
            )
        } ?: run {
            // A missing id throws AdNotFoundException synchronously in the caller's thread.
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        }
    }

}
