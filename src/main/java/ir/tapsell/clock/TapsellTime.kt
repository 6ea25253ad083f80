/*
 * A time reading with its age since the last NTP sync; the sync age is null on the device-clock
 * fallback.
 */
package ir.tapsell.clock

data class TapsellTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
