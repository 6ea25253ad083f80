/*
 * Adapts legacy native ads to the mediation native adapter API. Loading queues a
 * NativeAdFetchAction per request id. fetchNative reads the ads map by request id to start a
 * lookup, and invalidate tells Unity to destroy the ad. The tasks reach the shared listener
 * notifier and Unity communicator through this adapter.
 */
package adapter.legacy

import android.app.Activity
import android.content.Context
import ad.request.AdNetworkListener
import ad.request.MediationNativeRequest
import app.adapter.AdapterListener
import app.adapter.NativeAdapter as BaseNativeAdapter
import app.banner.BannerViewHolder
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import java.util.LinkedHashMap
import adtype.AdRequestCallback
import ads.runtime.TaskExecutors

internal class NativeAdapter(
    val listenerNotifier: ListenerNotifier,
    val unityCommunicator: LegacyNativeUnityCommunicator,
    val context: Context
) : BaseNativeAdapter() {

    /**
     * Written by NativeAdLoadAction and read by fetchNative and by click handling. invalidate does
     * not remove entries.
     */
    val ads = LinkedHashMap<String, NativeAdInfo>()

    override fun loadNative(
        request: MediationNativeRequest,
        activity: Activity?,
        listener: AdNetworkListener
    ) {
        // One fetch task per id on the compute executor, so an empty id list requests nothing.
        request.mediationRequestIds.forEach {
            TaskExecutors.executeCompute(
                NativeAdFetchAction(
                    adapter = this,
                    requestId = it,
                    request = request,
                    listener = listener
                )
            )
        }
    }

    override fun fetchNative(
        id: String,
        view: BannerViewHolder,
        providerData: AdOptions.Native?,
        activity: Activity,
        listener: AdapterListener.Native
    ) {
        // Unknown ids throw AdNotFoundException instead of failing through the listener.
        ads[id]?.let {
            TaskExecutors.executeCompute(NativeAdLookupAction(this, it, id, listener))
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdRequestCallback.NATIVE, id)
    }

    override fun invalidate(id: String) {
        unityCommunicator.sendDestroy(id)
    }
}
