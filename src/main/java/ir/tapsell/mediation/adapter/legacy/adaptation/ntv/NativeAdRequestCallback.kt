/*
 * Turns the result of one legacy native request into one queued action on the compute executor.
 * The result is either a load that uses the first returned ad id, or a failure.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdNetworkListener
import ad.request.MediationNativeRequest
import adapter.legacy.AdLoadFailAction
import adapter.legacy.NativeAdLoadAction
import adapter.legacy.NativeAdapter
import ads.runtime.TaskExecutors
import ir.tapsell.sdk.nativeads.NativeAdRequestListener

/**
 * The legacy SDK's answer to one native request; its first response is the ad id.
 */
internal class NativeAdRequestCallback(
    private val adapter: NativeAdapter,
    private val requestId: String,
    private val request: MediationNativeRequest,
    private val listener: AdNetworkListener,
) : NativeAdRequestListener {
    override fun onResponse(responses: Array<String>?) {
        // Null and empty arrays both give null here. Ids after the first are ignored, so ["a","b"]
        // loads only a.
        val adId = responses?.firstOrNull()
        if (adId != null) {
            TaskExecutors.executeCompute(NativeAdLoadAction(adapter, requestId, request, adId, listener))
        } else {
            // When no id came back, the failure carries the fixed text "No ad available".
            TaskExecutors.executeCompute(AdLoadFailAction(listener, requestId, "No ad available"))
        }
    }

    override fun onFailed(error: String?) {
        // A null error becomes an empty string before it reaches the failure action.
        TaskExecutors.executeCompute(AdLoadFailAction(listener, requestId, error ?: ""))
    }
}
