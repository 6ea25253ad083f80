/*
 * Billboard config persisted under its own key, with one cached instance.
 */
package app.billboard

import ads.runtime.ConfigBase
import ads.runtime.PersistentStorage
import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.core.moshi.MoshiAdapters

class BillboardConfigStorage(storage: PersistentStorage, moshi: MoshiAdapters) : ConfigBase("billboard-config", storage, moshi) {
    companion object {
        var instance: BillboardConfigStorage? = null

        /**
         * On the first call, builds the store from the core component's storage and adapters, then
         * returns that cached one.
         */
        fun get() = instance ?: BillboardConfigStorage(
            CoreComponentHolder.coreComponent.persistentStorage, CoreComponentHolder.coreComponent.moshiAdapters
        ).also { instance = it }
    }
}
