/*
 * Passes billboard mediation callbacks on to the ad network listener and records which ad id each
 * mediation request produced.
 */
package app.billboard

import ad.request.AdNetworkListener

internal class BillboardEventListener(
        private val adIds: MutableMap<String, String>,
    private val eventReporter: AdNetworkListener,
) : BillboardEventCallback {

    override fun onMediationFailed(
        mediationRequestId: String,
        message: String
    ) {
        eventReporter.onAdFailed(mediationRequestId, message, emptyList())
    }

    override fun onMediationAdReady(
        mediationRequestId: String,
        adId: String
    ) {
        // The id is stored before the loaded event fires, so code reacting to the load can already
        // look it up by request id.
        adIds[mediationRequestId] = adId
        eventReporter.onAdLoaded(mediationRequestId, emptyList())
    }
}
