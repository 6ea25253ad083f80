package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.ClockCacheStorage
import ir.tapsell.clock.SystemTimeClock

/**
 * Keeps the last NTP answer in persistent storage, so it survives a restart of the process (not of the device).
 */
internal class NtpResponseCache(
    private val storage: ClockCacheStorage,
    private val localClock: SystemTimeClock,
) {
    fun get(): SntpClient.Response? {
        val currentTime = storage.cachedCurrentTime
        if (currentTime == 0L) return null
        val response = SntpClient.Response(currentTime, storage.cachedElapsedTime, storage.cachedOffset, 0, localClock)
        if (!response.isFromSameBoot) {
            clear()
            return null
        }
        return response
    }

    fun update(response: SntpClient.Response) {
        storage.cachedElapsedTime = response.deviceElapsedTimestampMs
        storage.cachedCurrentTime = response.deviceCurrentTimestampMs
        storage.cachedOffset = response.offsetMs
    }

    fun clear() = storage.clear()
}
