package app.waterfall

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * One ad network's state in a request's waterfall: idle, pending, filled, failed or filled late.
 */
interface FillState {
    val errorMessage: String?

    fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse
}
