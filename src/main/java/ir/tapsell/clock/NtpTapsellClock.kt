/*
 * Answers with the NTP service's synced time when one exists; otherwise it uses the device clock
 * with a null sync age. currentTimeMillis follows the same choice, while elapsedRealtime always
 * comes from the device clock. resync is handed straight to the NTP service.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpClockService

internal class NtpTapsellClock(
    ntpService: NtpClockService,
    fallbackClock: SystemTimeClock

) : TapsellClock {

    val ntpService: NtpTimeSource = ntpService

    val fallbackClock: TimeSource = fallbackClock

    override fun elapsedRealtime() = fallbackClock.elapsedRealtime()

    override fun currentTimeMillis() = time.posixTimeMs

    override val time: TapsellTime
        get() = ntpService.syncedTime ?: TapsellTime(fallbackClock.currentTimeMillis(), timeSinceLastNtpSyncMs = null)

    /**
     * Sync now NTP.
     */
    override fun resync() = ntpService.resync()

    override val timeSinceLastNtpSync: Long?
        get() = ntpService.syncedTime?.timeSinceLastNtpSyncMs
}
