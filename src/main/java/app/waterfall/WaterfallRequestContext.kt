/*
 * Holds the dependencies a waterfall request needs, plus a persisted map of Waterfall objects
 * stored under the key ad-waterfall and an in-memory cache. Storage is used only during
 * construction, to create that stored map.
 */
package app.waterfall

import scheduling.TaskScheduler
import ads.runtime.ExecutorGroup
import ads.runtime.ObservableMap
import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig
import ir.tapsell.mediation.ad.waterfall.Waterfall

class WaterfallRequestContext(
    val coreLifecycle: ExecutorGroup,
    val networkCourier: NetworkCourier,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: SdkConfig,
    storage: PersistentStorage
) {
    val waterfallHandle: ObservableMap<Waterfall>
    val waterfallCache: MutableMap<Any, Any>

    init {
        waterfallHandle = storage.createStoredMapWith<Waterfall>("ad-waterfall", Waterfall::class.java, null, null)
        waterfallCache = mutableMapOf<Any, Any>()
    }
}
