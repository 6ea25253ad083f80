package app.waterfall

import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.report.ReportStorage
import timing.DeviceTimeComponent

internal object ReportServiceProvider {
    var instance: ReportStorage? = null

    @JvmStatic
    internal fun getReportService(): ReportStorage {
        // Returns the cached storage when present; otherwise assembles it from shared core
        // components.
        var storage = instance
        if (storage == null) {
            val executor = CoreComponentHolder.coreComponent.taskScheduler
            val courier = NetworkCourierProvider.networkCourier
            val sdkConfig = CoreComponentHolder.coreComponent.sdkConfig
            // Uses the same holders as ReportManagerProvider and creates RequestState and
            // RequestRegistry only if they are still absent.
            val state = RequestStateHolder.instance ?: run {
                val registry = RequestRegistryHolder.instance ?: run {
                    val instance = RequestRegistry()
                    RequestRegistryHolder.instance = instance
                    instance
                }
                RequestState(registry).also { RequestStateHolder.instance = it }
            }
            val clock = DeviceTimeComponent.instance.timeProvider()
            val moshi = CoreComponentHolder.coreComponent.moshiAdapters
            val persistentStorage = CoreComponentHolder.coreComponent.persistentStorage

            // Cached, so the report manager and every other caller share one ReportStorage.
            return ReportStorage(executor, courier, sdkConfig, state, clock, moshi, persistentStorage).also { instance = it }
        }
        return storage
    }
}
