/*
 * Turns billboard mediation results into network listener calls. A ready ad records its adId under
 * the mediation request id, and both outcomes pass an empty list.
 */
package app.billboard

import ad.request.AdNetworkListener

// Forwards mediation results to the network listener and records ready ads.
internal class MediationListener(
    private val adsRegistry: AdAdapter,
    private val requestSink: AdNetworkListener,
) : BillboardEventCallback {
    override fun onMediationFailed(mediationRequestId: String, message: String) {
        requestSink.onAdFailed(mediationRequestId, message, emptyList())
    }

    override fun onMediationAdReady(mediationRequestId: String, adId: String) {
        // The mapping is stored before onAdLoaded fires, so a listener reacting to it can already
        // look up the ad.
        adsRegistry.requestIds.put(mediationRequestId, adId)
        requestSink.onAdLoaded(mediationRequestId, emptyList())
    }
}
