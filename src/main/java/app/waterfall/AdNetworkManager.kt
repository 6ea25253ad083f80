/*
 * Tracks which ad networks are enabled: it keeps the fetched list in the stored list
 * enabled_ad_networks and applies a list to the current run. applyEnabledAdNetworks gives the
 * names to the registry and queues the networks that are both enabled and registered as pending.
 * It then marks the mediator lifecycle initialized. onAdNetworksFetched rewrites storage and
 * applies it only while that lifecycle is still uninitialized.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.Logger2
import ads.runtime.ExecutorGroup
import ads.runtime.ObservableList
import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig
import scheduling.TaskScheduler

class AdNetworkManager(
    val coreLifecycle: ExecutorGroup,
    private val mediatorLifecycle: MediatorLifecycle,
    val taskScheduler: TaskScheduler,
    private val adapterProvider: AdNetworkRegistry,
    val tapsellConfig: SdkConfig,
    tapsellStorage: PersistentStorage
) {

    val enabledAdNetworksStorage = tapsellStorage.createStoredList("enabled_ad_networks", AdNetworkConfig::class.java)

    var adNetworks: List<AdNetworkConfig> = emptyList()

    fun applyEnabledAdNetworks(enabledNetworks: ObservableList<AdNetworkConfig>) {
        adNetworks = enabledNetworks
        Logger2.debug(LogTags.mediatorTag, "Enabled adNetworks for the current application run.", "adNetworks" to enabledNetworks.map { it.name })
        val enabledAdNetworks = adNetworks.map { it.name }
        adapterProvider.enabledAdNetworks = enabledAdNetworks
        // Only names that are both enabled and registered are queued. For example, enabled {A, B}
        // with registered {B, C} adds just B.
        adapterProvider.pendingAdNetworks.addAll(enabledAdNetworks intersect adapterProvider.registeredAdNetworks)
        mediatorLifecycle.lifecycle.markInitialized()
    }

    /**
     * Keeps the fetched networks for the next runs; they are applied to this run only when none
     * were stored when it started.
     */
    fun onAdNetworksFetched(configs: List<AdNetworkConfig>) {
        enabledAdNetworksStorage.clear()
        enabledAdNetworksStorage.addAll(configs)
        if (!mediatorLifecycle.lifecycle.isInitialized) applyEnabledAdNetworks(enabledAdNetworksStorage)
    }

}
