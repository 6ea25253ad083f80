/*
 * Holds waterfall bookkeeping keyed by request id: static request info, per-network fill states,
 * pending sub-requests, and fill info for filled requests, plus change channels for fills, states
 * and results. registerRequest must run first for an id; it seeds every listed network as
 * IdleState and records the static info. createWaterfallResult later turns that state into a
 * RequestResult, which counts as filled only when adFillInfos has an entry for the id.
 */
package app.waterfall

import ir.tapsell.mediation.ConnectionType
import adtype.AdRequestCallback
import observable.ChangeChannel
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork

class RequestStateStore {

    val requestInfos = LinkedHashMap<String, RequestStaticInfo>()
    val requestStates = LinkedHashMap<String, WaterfallState>()
    val pendingSubRequests = LinkedHashMap<String, SubRequestList>()
    val adFillInfos = LinkedHashMap<String, AdFillInfo>()
    /**
     * Starts at -1 ms, and filled results report this value as their latency.
     */
    var lastRequestTime: Duration = Clock.millis(-1)

    val requestedAdNetworks = LinkedHashMap<String, AdNetwork.Name>()
    val fillFlow = ChangeChannel<AdFillInfo>()
    val stateFlow = ChangeChannel<WaterfallState>()
    val resultFlow = ChangeChannel<RequestResult>()


    fun createWaterfallResult(
        requestId: String,
        staticInfo: RequestStaticInfo,
        requestState: WaterfallState
    ): RequestResult {
        // Builds one fill response per network in waterfall order, so a network still in Pending
        // makes this call throw.
        val subNetworks = requestState.results.map { result ->
            result.state.createFillResponse(result.name)
        }
        val filledResult = adFillInfos[requestId]
        // A fill info entry for the id selects the filled branch, and that branch reports no
        // per-network errors.
        val requestResult = if (filledResult != null) {
            RequestResult(
                staticInfo = staticInfo,
                filled = true,
                filledNetwork = filledResult.adNetwork,
                filledSubNetwork = filledResult.subNetwork,
                responseLatency = lastRequestTime,
                waterfallResult = subNetworks,
                adNetworkErrors = emptyMap()
            )
        } else {
            RequestResult(
                staticInfo = staticInfo,
                filled = false,
                filledNetwork = null,
                filledSubNetwork = null,
                responseLatency = Clock.millis(subNetworks.sumOf {
                    it.duration?.toMillis() ?: 0L
                }),
                waterfallResult = subNetworks,
                // Error messages of the networks that reported one, keyed by network
                adNetworkErrors = buildMap {
                    // Walks AdNetworkOrder.all rather than the request's own list, and puts a
                    // network into the map only when it has a result whose state carries a
                    // non-null error message.
                    AdNetworkOrder.all.map { adNetwork ->
                        val state = requestState.findResult(adNetwork)
                        val warning = state?.state?.errorMessage
                        if (state != null && warning != null) put(adNetwork, warning) else null
                    }
                }
            )
        }
        return requestResult
    }

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdRequestCallback,
        waterfallId: String,
        names: ArrayList<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {
        // Copies the names into a new list, so later changes to the caller's list leave the state
        // alone; registering the same id again replaces both entries.
        requestStates[id] = WaterfallState(ArrayList(names.map { adNetwork ->
            AdNetworkState(adNetwork)
        }))
        requestInfos[id] = RequestStaticInfo(
            id = id,
            zoneId = zoneId,
            type = adType,
            waterfallId = waterfallId,
            connectionType = connectionType,
            sdkConfigId = sdkConfigId
        )
    }
}
