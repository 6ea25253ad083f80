/*
 * The fill state of a network request still in flight, holding its start time.
 */
package app.waterfall

import app.util.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

data class Pending(
    val startTime: Duration
) :
    FillState {
    override val errorMessage: String?
        get() = null

    /**
     * Throws because a waterfall must not reach result building while a network is pending, and
     * createWaterfallResult lets this TapsellException escape.
     */
    override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }
}
