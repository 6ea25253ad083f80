/*
 * Lazily creates one shared WaterfallRequestContext and returns it on later calls. Building it
 * calls NetworkCourierProvider first, so the network courier exists, and reuses or creates the
 * shared MediatorLifecycle in its holder. The remaining pieces are read from
 * CoreComponentHolder.coreComponent, which must be initialized.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder

object WaterfallRequestContextProvider {
    private var waterfallRequestContext: WaterfallRequestContext? = null

    fun getWaterfallRequestContext(): WaterfallRequestContext {
        if (waterfallRequestContext == null) {
            val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle
            val networkCourier = NetworkCourierProvider.getNetworkCourier()
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
            // This is the same holder instance that AdRequestCourierProvider uses for the adapter
            // registry and consent module.
            if (MediatorLifecycleHolder.instance == null) {
                MediatorLifecycleHolder.instance = MediatorLifecycle()
            }
            val mediatorLifecycle = MediatorLifecycleHolder.instance!!
            waterfallRequestContext = WaterfallRequestContext(
                coreLifecycle = coreLifecycle,
                networkCourier = networkCourier,
                taskScheduler = taskScheduler,
                mediatorLifecycle = mediatorLifecycle,
                tapsellConfig = CoreComponentHolder.coreComponent.sdkConfig,
                storage = CoreComponentHolder.coreComponent.persistentStorage,
            )
        }
        return waterfallRequestContext!!
    }
}
