package app.waterfall

import ir.tapsell.mediation.adnetwork.AdNetworkName

/**
 * state is mutable and starts as IdleState for each network.
 */
data class AdNetworkState(
    val name: AdNetworkName,
    var state: FillState = IdleState
)
