package ad.request

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

/**
 * What an adapter calls back on for each mediation request id it was asked to load.
 */
interface AdNetworkListener {
    fun onAdLoaded(requestId: String, subNetworksResponse: List<AdNetworkFillResponse>)

    fun onAdFailed(requestId: String, message: String, subNetworksResponse: List<AdNetworkFillResponse>)
}
