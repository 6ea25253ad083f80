package app.billboard

import ir.tapsell.clock.CoreComponentHolder.coreComponent

internal object BillboardEventStoreHolder {

    private var eventStore: BillboardEventStore? = null

    fun getEventStore(): BillboardEventStore {
        if (eventStore == null) {
            // The shared config storage is created here if absent, so the event store and other
            // users share one instance.
            if (BillboardConfigHolder.instance == null) {
                BillboardConfigHolder.instance = BillboardConfigStorage(
                        coreComponent.persistentStorage,
                        coreComponent.moshiAdapters
                )
            }
            eventStore = BillboardEventStore(
                    BillboardConfigHolder.instance!!,
                    coreComponent.moshiAdapters,
                    coreComponent.persistentStorage
            )
        }
        return eventStore!!
    }
}
