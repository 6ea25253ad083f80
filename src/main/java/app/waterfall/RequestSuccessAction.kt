/*
 * Reports a successful request through the event tracker. It pairs the listener's request id with
 * the returned ad id, serializes the pair with Moshi, and sends it under the OnSuccessfulRequest
 * event name.
 */
package app.waterfall

import ir.tapsell.mediation.unity.RequestResponse

class RequestSuccessAction(
    private val listener: AdRequestListener,
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        // Without a controller, nothing is sent and the action ends quietly.
        SdkProvider
            .getAdController("Unable to call request listener.")
            ?.let { it.getEventTracker() }
            ?.let {
                val response = RequestResponse(listener.id, adId)
                it.send("OnSuccessfulRequest", it.serialize(RequestResponse::class.java, response))
            }

    }
}
