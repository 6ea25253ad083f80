/*
 * Describes a failed fill attempt with its error message, its duration and the responses of its
 * sub-networks.
 */
package app.waterfall

import ad.request.FillStatus
import app.util.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class FailedFillResponse(override val errorMessage: String, val duration: Duration, val subNetworksResponse: List<out AdNetworkFillResponse>): FillState {
    /**
     * Builds a FAILED AdNetworkFillResponse under the given network's name, carrying over the
     * stored message, duration and sub-network responses.
     */
    override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name.name,
            FillStatus.FAILED,
            duration = duration,
            errorMessage = errorMessage,
            subNetworksResponse = subNetworksResponse
        )
    }

    override fun toString(): String =
        "Failed(message=$errorMessage, duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
