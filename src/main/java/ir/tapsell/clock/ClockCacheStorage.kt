/*
 * Keeps the clock sync cache's current time, elapsed time and offset as longs in PersistentStorage
 * under fixed keys. Each key is read and written on its own, and a key that was never written
 * reads as 0. clear removes all three keys, so every value reads as 0 again.
 */
package ir.tapsell.clock

import ads.runtime.PersistentStorage

class ClockCacheStorage(val tapsellStorage: PersistentStorage) : ClockCacheStore {


    override fun clear() {
        tapsellStorage.remove("clock_cached_current_time")
        tapsellStorage.remove("clock_cached_elapsed_time")
        tapsellStorage.remove("clock_cached_offset")
    }

    override var cachedElapsedTime: Long
        get() = tapsellStorage.getLong("clock_cached_elapsed_time", 0)
        set(value) = tapsellStorage.putLong("clock_cached_elapsed_time", value)

    override var cachedCurrentTime: Long
        get() = tapsellStorage.getLong("clock_cached_current_time", 0)
        set(value) = tapsellStorage.putLong("clock_cached_current_time", value)

    override var cachedOffset: Long
        get() = tapsellStorage.getLong("clock_cached_offset", 0)
        set(value) = tapsellStorage.putLong("clock_cached_offset", value)

}
