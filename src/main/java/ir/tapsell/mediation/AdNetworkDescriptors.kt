package ir.tapsell.mediation

import app.waterfall.AdNetworkLists
import ir.tapsell.mediation.adnetwork.AdNetwork

/** The ad networks whose initializers have built and registered their component. */
object AdNetworkDescriptors {
    val loadedAdNetworks: MutableSet<AdNetwork.Name> get() = AdNetworkLists.availableNetworks
}
