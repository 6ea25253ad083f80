/*
 * Tracks each network's enabled, pending, initialized or failed status in insertion-ordered
 * collections. getAdapter reads these collections to pick an adapter for a request type, or to
 * explain why none is usable. notifyStateChanged only logs a summary once the pending set is
 * empty.
 */
package app.waterfall

import adtype.AdRequestCallback
import app.adapter.Adapter
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.AdNetwork
import logging.Logger2

/**
 * The state of each ad network's adapters in this run: enabled, pending, initialized or failed.
 */
class AdNetworkRegistry(private val mediatorLifecycle: MediatorLifecycle) {
    var enabledAdNetworks: List<AdNetwork.Name> = emptyList()
    val pendingAdNetworks: MutableSet<AdNetwork.Name> = linkedSetOf()
    val initializedAdapters: MutableMap<AdNetwork.Name, List<Adapter>> = linkedMapOf()
    val failedAdNetworks: MutableMap<AdNetwork.Name, String> = linkedMapOf()
    /**
     * Reads the process-wide set, so it includes every network whose initializer ran in this
     * process.
     */
    val registeredAdNetworks: Set<AdNetwork.Name>
        get() = AdNetworkLists.availableNetworks

    /**
     * Each pending network initializes itself once the mediator is ready; with none pending the
     * registration is complete right away.
     */
    fun initializePendingAdapters() = notifyStateChanged()

    fun notifyStateChanged() {
        if (pendingAdNetworks.isEmpty()) {
            Logger2.info(LogTags.mediatorTag, LogTags.adapterTag, "Adapter registration completed",
                "Available Adapters" to initializedAdapters.keys, "Failed" to failedAdNetworks.keys)
        }
    }

    /**
     * The checks run in order, so a matching adapter wins even when the network is also listed as
     * failed or pending. For example, an initialized network without an adapter of that type gives
     * "does not support" only if it is neither failed nor pending.
     */
    fun getAdapter(adNetwork: AdNetwork.Name, type: AdRequestCallback): AdapterResult {
        val adapter = initializedAdapters[adNetwork]?.firstOrNull { it.type == type }
        return when {
            adapter != null -> AvailableAdapterResult(adapter)
            adNetwork in failedAdNetworks -> UnavailableAdapterResult("AdNetwork initialization failed: ${failedAdNetworks[adNetwork]}")
            adNetwork in pendingAdNetworks -> UnavailableAdapterResult("AdNetwork is not initialized yet")
            adNetwork in initializedAdapters -> UnavailableAdapterResult("AdNetwork does not support $type ads")
            else -> UnavailableAdapterResult("AdNetwork is not available")
        }
    }
}

sealed class AdapterResult {
    /**
     * Stays empty for AvailableAdapterResult; only UnavailableAdapterResult overrides it.
     */
    open val error: String = ""
}

class AvailableAdapterResult(val adapter: Adapter) : AdapterResult()

class UnavailableAdapterResult(override val error: String) : AdapterResult()
