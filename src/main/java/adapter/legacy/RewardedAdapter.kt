/*
 * Bridges rewarded ad load and show calls from the mediation layer to the legacy network. Loading
 * queues one RequestFullScreenAdAction per mediation request id on the compute executor, and every
 * task gets the same rewarded controller. Showing hands the id to that controller.
 */
package adapter.legacy

import android.app.Activity
import android.content.Context
import app.adapter.AdapterListener
import app.adapter.RewardedAdapter as BaseRewardedAdapter
import ad.request.AdNetworkListener
import ad.request.MediationRewardedRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import adtype.AdRequestCallback
import ads.runtime.TaskExecutors

internal class RewardedAdapter(
    private val context: Context
) : BaseRewardedAdapter() {

    private val rewardedAdController = FullScreenAdController(AdRequestCallback.REWARDED)

    override fun loadRewarded(
        request: MediationRewardedRequest,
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
                    rewardedAdController,
                    listener,
                    requestId
                )
            )
        }
    }

    override fun fetchRewarded(
        id: String,
        providerData: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterListener.Rewarded
    ) {
        // Throws AdNotFoundException from the controller when no ad is stored for the id.
        rewardedAdController.showAd(activity, id, listener)
    }
}
