/*
 * Sends an OnFailedRequest event through the controller's event tracker, carrying the request id
 * and message serialized as a FailedRequestResponse.
 */
package app.waterfall

import ir.tapsell.mediation.unity.FailedRequestResponse

internal class FailedRequestAction(
    private val request: AdRequestListener,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        // With no ad controller the action returns and no event is sent.
        val adSession = SdkProvider.getAdController("Unable to call request listener.") ?: return
        val tracker = adSession.eventTracker
        tracker.send("OnFailedRequest", tracker.serialize(FailedRequestResponse::class.java, FailedRequestResponse(request.id, message)))
    }
}
