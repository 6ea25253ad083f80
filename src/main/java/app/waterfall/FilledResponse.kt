/*
 * Represents a successful fill that carries its latency and any sub-network responses, and turns
 * itself into a FILLED AdNetworkFillResponse for a given network.
 */
package app.waterfall

import ad.request.FillStatus
import app.util.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class FilledResponse(
    val duration: Duration,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : FillState {
    override val errorMessage: String?
        get() = null

    /**
     * The network is recorded by its enum constant name, and errorMessage is fixed at null for
     * this state.
     */
    override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(name.name, FillStatus.FILLED, duration, subNetworksResponse = subNetworksResponse)
    }

    override fun toString(): String {
        return "Filled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
    }
}
