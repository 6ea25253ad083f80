/*
 * Creates and caches one ReportStorage. It is wired to the core component's task scheduler,
 * config, JSON adapters and persistent storage, a context-based device time provider, the network
 * courier and the shared sub-request registry.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.report.ReportStorage
import ir.tapsell.mediation.time.DeviceTimeProvider

internal object ReportServiceProvider {
    var instance: ReportStorage? = null

    @JvmStatic
    internal fun getReportService(): ReportStorage {
        var storage = instance
        // Only the first call, while instance is null, reaches the core component; later calls
        // return the cached storage.
        if (storage == null) {
            val executor = CoreComponentHolder.coreComponent.taskScheduler
            val courier = NetworkCourierProvider.getNetworkCourier()
            val sdkConfig = CoreComponentHolder.coreComponent.sdkConfig
            // Uses the same holders as AppComponents.getRequestStateStore and creates the registry
            // and its store only if they are still absent.
            val state = SubRequestRegistryHolder.instance ?: SubRequestRegistry(
                RequestStateStoreHolder.instance ?: RequestStateStore().also { RequestStateStoreHolder.instance = it }
            ).also { SubRequestRegistryHolder.instance = it }
            val clock = DeviceTimeProvider(CoreComponentHolder.coreComponent.context)
            val moshi = CoreComponentHolder.coreComponent.moshiAdapters
            val persistentStorage = CoreComponentHolder.coreComponent.persistentStorage

            return ReportStorage(executor, courier, sdkConfig, state, clock, moshi, persistentStorage).also { instance = it }
        }
        return storage
    }
}
