package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.Logger2
import ads.runtime.ExecutorGroup
import ads.runtime.ObservableList
import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig
import scheduler.TaskScheduler

internal class AdNetworkManager(
    private val coreLifecycle: ExecutorGroup,
    private val mediatorLifecycle: MediatorLifecycle,
    private val taskScheduler: TaskScheduler,
    private val adapterProvider: AdNetworkRegistry,
    private val tapsellConfig: SdkConfig,
    tapsellStorage: PersistentStorage
) {

    private val enabledAdNetworksStorage = tapsellStorage.createStoredList("enabled_ad_networks", AdNetworkConfig::class.java)

    var adNetworks: List<AdNetworkConfig> = emptyList()

    /**
     * Replaces the enabled networks for this run and queues only those that are both enabled and
     * registered. It then starts their initialization and marks the mediator lifecycle ready.
     */
    fun applyEnabledAdNetworks(enabledNetworks: ObservableList<AdNetworkConfig>) {
        adNetworks = enabledNetworks
        Logger2.debug(LogTags.mediatorTag, "Enabled adNetworks for the current application run.", "adNetworks" to enabledNetworks.map { it.adNetwork })
        val enabledAdNetworks = adNetworks.map { it.adNetwork }
        adapterProvider.enabledAdNetworks = enabledAdNetworks
        // The intersect drops enabled networks that have no registered adapter, as well as
        // duplicates.
        adapterProvider.pendingAdNetworks.addAll(enabledAdNetworks intersect adapterProvider.registeredAdNetworks)
        adapterProvider.initializePendingAdapters()
        // This must stay after adNetworks is assigned. Actions deferred with runWhenReady, such as
        // AdapterInitAction, look up their config in that list.
        mediatorLifecycle.lifecycle.markReady()
    }

}
