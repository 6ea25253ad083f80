/*
 * Lazily builds one CallbackReportQueue from core component parts and caches it. On first use it
 * either reuses the shared BillboardConfigStorage or creates one and registers it.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder

internal object BillboardManagerProvider {
    private lateinit var instance: CallbackReportQueue

    fun getInstance(): CallbackReportQueue {
        // The queue is built only on the first call; every later call returns the same object.
        if (!::instance.isInitialized) {
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
            val eventSender = EventSender.get()

            // Reuses a config storage created elsewhere; otherwise it creates one and stores it in
            // the shared slot, so later lookups get the same object.
            val configStorage = if (BillboardConfigStorage.instance == null) {
                val persistentStorage = CoreComponentHolder.coreComponent.persistentStorage
                val moshiAdapters = CoreComponentHolder.coreComponent.moshiAdapters
                BillboardConfigStorage(persistentStorage, moshiAdapters).also {
                    BillboardConfigStorage.instance = it
                }
            } else {
                BillboardConfigStorage.instance!!
            }

            // Fetched again here because the locals above exist only inside the if branch.
            val moshiAdapters = CoreComponentHolder.coreComponent.moshiAdapters
            val persistentStorage = CoreComponentHolder.coreComponent.persistentStorage

            instance = CallbackReportQueue(
                taskScheduler = taskScheduler,
                networkCourier = eventSender,
                billboardConfig = configStorage,
                moshi = moshiAdapters,
                storage = persistentStorage
            )
        }
        return instance
    }
}
