/*
 * Lazily creates one shared event store from the core component's persistent storage and Moshi
 * adapters. It builds the shared config storage first if that is missing.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder.coreComponent

internal object BillboardEventStoreHolder {

    private var eventStore: BillboardEventStore? = null

    fun getEventStore(): BillboardEventStore {
        if (eventStore == null) {
            if (BillboardConfigStorage.instance == null) {
                BillboardConfigStorage.instance = BillboardConfigStorage(
                        coreComponent.persistentStorage,
                        coreComponent.moshiAdapters
                )
            }
            // The store and the config storage are built from the same persistent storage and
            // adapters.
            eventStore = BillboardEventStore(
                    BillboardConfigStorage.instance!!,
                    coreComponent.moshiAdapters,
                    coreComponent.persistentStorage
            )
        }
        return eventStore!!
    }
}
