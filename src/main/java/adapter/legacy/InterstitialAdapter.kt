/*
 * Bridges interstitial load and show calls from the mediation layer to the legacy network. Loading
 * queues one RequestFullScreenAdAction per mediation request id on the compute executor, and every
 * task gets the same controller. Showing hands the id to that controller.
 */
package adapter.legacy

import android.app.Activity
import android.content.Context
import app.adapter.AdapterListener
import app.adapter.InterstitialAdapter as BaseInterstitialAdapter
import ad.request.AdNetworkListener
import ad.request.MediationInterstitialRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import adtype.AdRequestCallback
import ads.runtime.TaskExecutors

internal class InterstitialAdapter(
    private val context: Context
) : BaseInterstitialAdapter() {

    private val interstitialAdController = FullScreenAdController(AdRequestCallback.INTERSTITIAL)

    override fun loadInterstitial(
        request: MediationInterstitialRequest,
        activity: Activity?,
        listener: AdNetworkListener
    ) {
        // Each id gets its own request task, and an empty id list requests nothing. When there is
        // no activity, the adapter's context is passed instead.
        request.mediationRequestIds.forEach { requestId ->
            TaskExecutors.executeCompute(
                RequestFullScreenAdAction(
                    activity ?: context,
                    request.zoneId,
                    interstitialAdController,
                    listener,
                    requestId
                )
            )
        }
    }

    override fun fetchInterstitial(
        id: String,
        providerData: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterListener.Interstitial
    ) {
        // Throws AdNotFoundException from the controller when no ad is stored for the id.
        interstitialAdController.showAd(activity, id, listener)
    }
}
