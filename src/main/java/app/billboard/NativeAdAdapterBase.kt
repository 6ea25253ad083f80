/*
 * Base class for native ad adapters. loadNative asks the load dispatcher for a native ad and
 * routes its callbacks through AdCallbackReporter. fetchNative looks up a stored ad by id and
 * renders it on the compute executor, and invalidate removes the ad and its view. pendingAds,
 * keyed by ad id, is shared by these methods. invalidate and fetchNative cast this to
 * NativeAdRouter, so every subclass they run on must be one.
 */
package app.billboard

import ad.request.AdNetworkListener
import ad.request.MediationNativeRequest
import ads.runtime.TaskExecutors
import android.app.Activity
import app.adapter.AdapterListener
import ir.tapsell.mediation.adnetwork.adapter.AdAction
import app.adapter.NativeAdapter
import app.banner.BannerViewHolder
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest

abstract class NativeAdAdapterBase(val loadCourier: AdLoadDispatcher) : NativeAdapter() {

    /**
     * Ad id to stored ad string; a plain mutable map with no locking of its own.
     */
    val pendingAds = mutableMapOf<String, String>()

    override fun invalidate(id: String) {
        val ad = pendingAds.remove(id)
        if (ad != null) {
            // Throws ClassCastException if the concrete adapter is not a NativeAdRouter.
            val adapter = this as NativeAdRouter
            // The ad is cleared asynchronously, while the view entry below is removed at once and
            // its cleanup is queued on the compute executor too.
            TaskExecutors.executeCompute(ClearAdAction(adapter, ad))
            adapter.adsByKey.remove(id)?.also { view ->
                TaskExecutors.executeCompute(ClearViewAction(view))
            }
        } else {
            // Unknown ids, including a second invalidate of the same id, raise AdNotFoundException
            // with the destroy action.
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, AdAction.DESTROY)
        }
    }

    override fun loadNative(request: MediationNativeRequest, activity: Activity?, listener: AdNetworkListener) {
        // Only the zone id and the mediation request ids are passed on; the activity argument is
        // not used.
        loadCourier.loadAd(
            request = AdRequest.Native(request.zoneId),
            mediationIds = request.mediationRequestIds,
            listener = AdCallbackReporter(this, listener)
        )
    }

    override fun fetchNative(id: String, view: BannerViewHolder, options: AdOptions.Native?, activity: Activity, listener: AdapterListener.Native) {
        // The lazy message block throws AdNotFoundException itself, so a missing id raises that
        // exception instead of IllegalStateException.
        val ad = checkNotNull(pendingAds[id], {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        })
        // Rendering runs on the compute executor, so fetchNative returns before the view is filled
        // or the listener is called.
        TaskExecutors.executeCompute(NativeAdLoadedAction(this as NativeAdRouter, id, ad, view, listener))
    }
}
