/*
 * Builds the clock chain on the first call: the cache storage, then the sync context, then the
 * LazyTapsellClock. Each is kept in its holder, so later calls return the same clock.
 * CoreComponentHolder.coreComponent must be set before the first call.
 */
package ir.tapsell.clock


class ClockComponent: ClockProvider {
    override fun provideClock(): LazyTapsellClock {
        if (TapsellClockHolder.instance == null) {
            if (ClockSyncContextHolder.instance == null) {
                if (ClockCacheHolder.instance == null) {
                    ClockCacheHolder.instance=ClockCacheStorage(CoreComponentHolder.coreComponent.persistentStorage)
                }
                ClockSyncContextHolder.instance=ClockSyncContext(ClockCacheHolder.instance!!)
            }
            TapsellClockHolder.instance = LazyTapsellClock(ClockSyncContextHolder.instance!!)
        }
        return TapsellClockHolder.instance!!
    }
}
