/*
 * The fill state of a network whose fill came late, holding how long it took and its sub-network
 * responses.
 */
package app.waterfall

import ad.request.FillStatus
import app.util.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class LateFilled(
    val duration: Duration,
    val subNetworksResponse: List<AdNetworkFillResponse>
) :
    FillState {
    override val errorMessage: String?
        get() = null

    /**
     * Reports LATE_FILL with the stored duration, so RequestStateStore counts it in the unfilled
     * latency sum, along with the sub-network responses.
     */
    override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name.name,
            FillStatus.LATE_FILL,
            duration,
            subNetworksResponse = subNetworksResponse
        )
    }
}
