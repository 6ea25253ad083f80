/*
 * Converts one ad response model into ad data for the request's ad type and passes it straight to
 * the consumer. The type comes from the request's subtype, and any subtype besides the five listed
 * maps to REWARDED.
 */
package app.billboard

import adtype.AdRequestCallback
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

/**
 * Maps a single [AdResponseModel] for the ad type of [request]
 * and passes the result to [consumer].
 */
internal class SingleAdMapper(
    private val consumer: AdDataConsumer,
    private val eventSender: EventSender,
    private val request: AdRequest,
) : (AdResponseModel) -> Unit {

    override fun invoke(response: AdResponseModel) {
        // A new resolver on each call supplies createAdResponse as a member extension inside with.
        with(AdResolver()) {
            consumer.invoke(
                response.createAdResponse(
                    when (request) {
                        is AdRequest.Banner -> AdRequestCallback.BANNER
                        is AdRequest.Interstitial -> AdRequestCallback.INTERSTITIAL
                        is AdRequest.AppOpen -> AdRequestCallback.APP_OPEN
                        is AdRequest.Native -> AdRequestCallback.NATIVE
                        is AdRequest.PreRoll -> AdRequestCallback.PRE_ROLL
                        else -> AdRequestCallback.REWARDED
                    }
                )
            )
        }
    }
}
