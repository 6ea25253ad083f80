package app.waterfall

import app.adapter.Adapter
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import observable.ChangeChannel

/**
 * Each ad network's initialization state for this run: enabled by the config, still pending,
 * initialized (with its adapters) or failed (with the message).
 */
class AdNetworkRegistry(val mediatorLifecycle: MediatorLifecycle) {
    var enabledAdNetworks: List<AdNetwork.Name> = emptyList()
    val registeredAdNetworks: Set<AdNetwork.Name> get() = AdNetworkDescriptors.loadedAdNetworks
    val pendingAdNetworks: MutableSet<AdNetwork.Name> = mutableSetOf()
    val initializedAdapters: MutableMap<AdNetwork.Name, List<Adapter>> = mutableMapOf()
    val failedAdNetworks: MutableMap<AdNetwork.Name, String> = mutableMapOf()
    val stateChanges = ChangeChannel<Unit>()

    fun notifyStateChanged() = stateChanges.emit(Unit)
}
