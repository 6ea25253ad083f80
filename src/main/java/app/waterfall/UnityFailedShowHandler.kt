/*
 * Extends the event tracker with a failed-show report: the ad id and message are serialized as a
 * FailedShowResponse and sent under OnFailedShow.
 */
package app.waterfall

import events.AdEventTracker
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.unity.FailedShowResponse
import ir.tapsell.mediation.unity.UnityGateway

class UnityFailedShowHandler(
    gateway: UnityGateway,
    moshi: MoshiAdapters
) : AdEventTracker(gateway, moshi) {

    fun reportFailedShow(adId: String, message: String) {
        send(
            "OnFailedShow",
            serialize(FailedShowResponse::class.java, FailedShowResponse(adId, message))
        )
    }
}
