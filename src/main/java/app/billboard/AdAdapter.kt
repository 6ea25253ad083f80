/*
 * Bridges mediation banner calls to the billboard ad pipeline. loadBanner hands a banner request
 * to the load dispatcher, and a MediationListener wraps the network listener. fetchBanner later
 * looks up the request id stored for an adapter id, takes the cached ad on the compute executor
 * and attaches it to the given container. invalidate drops those mappings and expires the ad.
 * requestIds must hold an entry for an id before fetchBanner or invalidate is called, or both
 * throw AdNotFoundException on the caller's thread.
 */
package app.billboard

import android.app.Activity
import ads.runtime.TaskExecutors
import ad.request.AdNetworkListener
import ad.request.MediationBannerRequest
import app.adapter.AdapterListener
import app.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdAction
import app.view.ContainerFrame
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest

class AdAdapter(
    val loadCourier: AdLoadDispatcher,
    val showCourier: AdsHolderParams,
    val listenerNotifier: AdRegistrar,
) : BannerAdapter() {
    /**
     * Maps each adapter-facing ad id to the request id used as the key in the ad cache and state
     * notifier.
     */
    val requestIds = mutableMapOf<String, String>()
    /**
     * Container frame per adapter id, emptied through ClearViewAction2 when that id is
     * invalidated.
     */
    val containers = mutableMapOf<String, ContainerFrame>()

    /**
     * An unknown id throws before the containers map is touched, so its container entry (if any)
     * stays.
     */
    override fun invalidate(id: String) {
        val reqId = requestIds.remove(id)
        if (reqId != null) {
            TaskExecutors.executeCompute(ExpireAdAction(this, reqId))
        } else {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, AdAction.DESTROY)
        }
        val container = containers.remove(id)
        if (container != null) {
            TaskExecutors.executeCompute(ClearViewAction2(container))
        }
    }

    override fun loadBanner(
        request: MediationBannerRequest,
        activity: Activity?,
        listener: AdNetworkListener,
    ) {
        loadCourier.loadAd(
            AdRequest.Banner(request.zoneId, request.bannerSize),
            request.mediationRequestIds,
            MediationListener(this, listener)
        )
    }

    override fun fetchBanner(
        id: String,
        container: ContainerFrame,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterListener.Banner,
    ) {
        // The lookup happens on the calling thread; only the cache work below moves to the compute
        // executor.
        val reqId = requestIds[id]
        if (reqId != null) {
            TaskExecutors.executeCompute {
                // The ad is removed rather than read, so each cached ad is shown at most once; a
                // second fetch for the same request id takes the error branch.
                val ad = showCourier.adsHolder.adCache.remove(reqId)
                if (ad != null) {
                    showCourier.onboardAdsHolder.registerContainer(reqId, ad, container)
                    showCourier.stateNotifier.showAdInit(reqId)
                    listenerNotifier.addAdTask(reqId, listener)
                    TaskExecutors.executeIo(RegisterViewAction(this, id, container))
                } else {
                    // The missing-ad error reaches the listener through the IO executor, the same
                    // executor that registers the view on success.
                    TaskExecutors.executeIo(NoAdErrorAction(listener))
                }
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        }
    }


}
