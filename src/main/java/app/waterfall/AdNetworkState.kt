/*
 * Pairs an ad network name with its mutable fill state, which starts as IdleState.
 */
package app.waterfall

import ir.tapsell.mediation.adnetwork.AdNetwork

data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: FillState = IdleState
)
