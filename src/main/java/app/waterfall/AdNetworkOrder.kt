/*
 * Lists every ad network name, in the enum's declaration order.
 */
package app.waterfall

import ir.tapsell.mediation.adnetwork.AdNetwork

object AdNetworkOrder {
    val all: List<AdNetwork.Name> = AdNetwork.Name.values().toList()
}
