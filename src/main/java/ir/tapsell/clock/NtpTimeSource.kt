package ir.tapsell.clock

/**
 * An interface that syncs with an NTP server and generates current time.
 */
interface NtpTimeSource {

    /**
     * Null when no usable sync result is available; callers then fall back to the local clock.
     */
    val syncedTime: TapsellTime?
    fun resync()
}
