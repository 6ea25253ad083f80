package app.waterfall

import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The adnetwork refill info of an ad request.
 * @param zoneId The origin zoneId of the ad request
 * @param filledNetwork The adNetwork that provided the ad
 * @param filledSubNetwork The sub adNetwork that provided the ad, if any
 * @param filled Was this request filled or not
 * @param response The received response from waterfall pipeline
 * @param connectionType The type of the network provider in which the ad is
 * received through
 */
internal data class RefillInfo(val requestId: String,
                          val zoneId: String,
                          val filledNetwork: AdNetwork.Name,
                          val filledSubNetwork: String?,
                          val filled: Boolean,
                          val response: List<WaterfallResponse>,
                          val connectionType: ConnectionType)
