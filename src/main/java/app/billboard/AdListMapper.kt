/*
 * Converts a list of ad response models into ad data for one request and delivers the whole list
 * to the callback at once. The ad type given to each conversion comes from the request's subtype,
 * and any subtype other than the five listed maps to REWARDED.
 */
package app.billboard

import adtype.AdRequestCallback
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

/**
 * Maps each [AdResponseModel] of a response list for the ad type of [request]
 * and passes the results to [callback].
 */
internal class AdListMapper(
    private val callback: (List<AdData>) -> Unit,
    private val eventSender: EventSender,
    private val request: AdRequest,
) : (List<AdResponseModel>) -> Unit {

    override fun invoke(response: List<AdResponseModel>) {
        // Output keeps input order and size, so an empty response still reaches the callback as an
        // empty list.
        val adResponses = response.map { model ->
            with(AdResolver()) {
                model.createAdResponse(
                    when (request) {
                        is AdRequest.Banner -> AdRequestCallback.BANNER
                        is AdRequest.Interstitial -> AdRequestCallback.INTERSTITIAL
                        is AdRequest.AppOpen -> AdRequestCallback.APP_OPEN
                        is AdRequest.Native -> AdRequestCallback.NATIVE
                        is AdRequest.PreRoll -> AdRequestCallback.PRE_ROLL
                        else -> AdRequestCallback.REWARDED
                    }
                )
            }
        }
        callback.invoke(adResponses)
    }
}
