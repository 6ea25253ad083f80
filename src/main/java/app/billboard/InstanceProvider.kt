/*
 * Lazily builds one shared BillboardConfigFetcher2 from the core component's task scheduler,
 * lifecycle and user-id manager, the EventSender and a BillboardConfigStorage singleton. The
 * storage singleton is created here from the core persistent storage and Moshi adapters if it does
 * not already exist, and reused if it does.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder

object InstanceProvider {
    private var instance: BillboardConfigFetcher2? = null

    fun getInstance(): BillboardConfigFetcher2 {
        // After the first call the cached fetcher is returned, and none of the core component
        // lookups run again.
        if (instance == null) {
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
            val billboardInstance = EventSender.get()
            if (BillboardConfigStorage.instance == null) {
                BillboardConfigStorage.instance = BillboardConfigStorage(
                    CoreComponentHolder.coreComponent.persistentStorage,
                    CoreComponentHolder.coreComponent.moshiAdapters
                )
            }
            instance = BillboardConfigFetcher2(
                taskScheduler,
                billboardInstance,
                BillboardConfigStorage.instance!!,
                CoreComponentHolder.coreComponent.coreLifecycle,
                CoreComponentHolder.coreComponent.userIdManager
            )
        }
        return instance!!
    }
}
