package ir.tapsell.clock

/**
 * Provides current time information.
 */
interface TimeSource {

    /**
     * @see android.os.SystemClock.elapsedRealtime
     */
    fun elapsedRealtime(): Long

    /**
     * @see java.lang.System.currentTimeMillis
     */
    fun currentTimeMillis(): Long
}
