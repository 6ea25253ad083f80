/*
 * Contract for keeping the cached sync times and offset.
 */
package ir.tapsell.clock

interface ClockCacheStore {
    var cachedElapsedTime: Long
    var cachedCurrentTime: Long
    var cachedOffset: Long
    fun clear()
}
