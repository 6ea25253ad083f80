/*
 * Wraps the cache storage that the lazily built clock syncs against.
 */
package ir.tapsell.clock

class ClockSyncContext(val syncResponseCacheStorage: ClockCacheStorage)
