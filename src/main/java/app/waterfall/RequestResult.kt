/*
 * Summarizes one finished waterfall request: whether it filled, which network and sub-network
 * filled it, response latency, each network's fill response, and per-network errors.
 */
package app.waterfall

import app.util.Duration
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    val filledNetwork: AdNetwork.Name?,
    val filledSubNetwork: String?,
    val responseLatency: Duration,
    val waterfallResult: List<AdNetworkFillResponse>,
    val adNetworkErrors: Map<AdNetwork.Name, Any>
)
