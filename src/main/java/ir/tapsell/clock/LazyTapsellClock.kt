package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpClockService
import ir.tapsell.clock.internal.ntp.NtpResponseCache
import ir.tapsell.clock.internal.ntp.SntpClient

/**
 * A time source that syncs the local clock with an NTP server.
 * <p>
 * This implementation is lazy. It sync local time with NTP server when you start using it.
 * ntp servers taken from [ir.tapsell.clock.NtpConfig].
 * And there are some configuration for it in same file.
 *
 */

class LazyTapsellClock(tapsellClockProvider: ClockSyncContext) : TapsellClock {

    /**
     * The whole NTP stack is built on first use of any member, exactly once, even with several
     * threads.
     */
    private val lazyClock: TapsellClock by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val syncLogger: SyncLogger = LogcatSyncLogger()
        val ntpHosts = NtpConfig.ntpHosts
        val syncInterval = NtpConfig.syncInterval
        val initialOffset = NtpConfig.initialOffset
        val initialDelay = NtpConfig.initialDelay
        val maxAge = NtpConfig.maxAge
        val localClock = SystemTimeClock()
        val syncResponseCache = tapsellClockProvider.syncResponseCacheStorage
        // Builds the NTP service that queries the configured hosts and falls back to the device
        // clock.
        val ntpClockService = let {
            if ((localClock as Any) is TapsellClock) throw IllegalArgumentException(
                "Local clock should implement Clock instead of TapsellClockProcessor"
            )
            // Queries resolve hosts by plain DNS and are sent over UDP sockets; local time marks
            // the request and response moments.
            val sntpClient = SntpClient(localClock, DnsHostResolver(), DefaultUdpSocketFactory())
            NtpClockService(
                ntpClient = sntpClient,
                fallbackClock = localClock,
                cacheProvider = let {
                     // Stored sync results are kept in persistent storage, so they survive a
                     // process restart.
                     NtpResponseCache(syncResponseCache,localClock)
                },
                syncLogger = syncLogger,
                ntpHosts = ntpHosts,
                syncInterval = syncInterval,
                initialOffset = initialOffset,
                initialDelay = initialDelay,
                cacheMaxAge = maxAge,
            )
        }
        // Without a sync result, time falls back to the local clock.
        NtpTapsellClock(ntpClockService, localClock)
    }
    private val clock: TapsellClock
        get() = lazyClock

    /**
     * Always the device's monotonic clock, with no NTP correction.
     */
    override fun elapsedRealtime() = clock.elapsedRealtime()

    /**
     * Goes through time, so it returns the NTP-based value when one exists, not the raw device
     * clock.
     */
    override fun currentTimeMillis() = time.posixTimeMs

    override val time: TapsellTime
        get() = clock.time

    /**
     * Sync now NTP.
     */
    override fun resync() = clock.resync()

    override val timeSinceLastNtpSync: Long?
        get() = clock.timeSinceLastNtpSync
}
