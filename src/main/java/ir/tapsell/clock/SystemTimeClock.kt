package ir.tapsell.clock

import android.os.SystemClock

/**
 * Returns current time according to local clock of the device.
 */
class SystemTimeClock : TimeSource {

    /**
     * Counts from boot, including deep sleep, and is not changed when the user sets the clock.
     */
    override fun elapsedRealtime() = SystemClock.elapsedRealtime()

    /**
     * Wall-clock time, which the user or the network can change.
     */
    override fun currentTimeMillis() = System.currentTimeMillis()
}
