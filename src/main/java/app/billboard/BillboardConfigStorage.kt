package app.billboard

import ads.runtime.ConfigBase
import ads.runtime.PersistentStorage
import ir.tapsell.mediation.core.moshi.MoshiAdapters

/**
 * Billboard settings are stored under "billboard-config"; getInt reads them, with a default per
 * key.
 */
internal class BillboardConfigStorage(storage: PersistentStorage, moshi: MoshiAdapters) : ConfigBase("billboard-config", storage, moshi) {
}
