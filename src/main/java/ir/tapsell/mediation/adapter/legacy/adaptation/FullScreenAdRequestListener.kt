/*
 * Handles the four outcomes of one legacy full-screen request. Each callback wraps its outcome in
 * a separate action and queues it with executeCompute, so the handling runs on the compute
 * executor and not inside the legacy callback.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ad.request.AdNetworkListener
import adapter.legacy.FullScreenAdController
import adapter.legacy.ReportAdErrorAction
import adapter.legacy.ReportNoAdAction
import adapter.legacy.ReportNoConnectionAction
import adapter.legacy.StoreAdIdAction
import ads.runtime.TaskExecutors
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * The legacy SDK's answer to one full-screen request; each outcome runs as an action on the compute executor.
 */
internal class FullScreenAdRequestListener(
    private val adStore: FullScreenAdController,
    private val listener: AdNetworkListener,
    private val id: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    /**
     * The ad id may be null and is passed on as it is, together with the mediation id and zone id.
     */
    override fun onAdAvailable(adId: String?) {
        TaskExecutors.executeCompute(StoreAdIdAction(adId, adStore, listener, id, zoneId))
    }

    override fun onNoAdAvailable() {
        TaskExecutors.executeCompute(ReportNoAdAction(listener, id))
    }

    override fun onNoNetwork() {
        TaskExecutors.executeCompute(ReportNoConnectionAction(listener, id))
    }

    override fun onError(error: String?) {
        // Only this outcome and onAdAvailable also hand the ad controller to their action. The
        // error text may be null.
        TaskExecutors.executeCompute(ReportAdErrorAction(adStore, listener, id, error))
    }
}
