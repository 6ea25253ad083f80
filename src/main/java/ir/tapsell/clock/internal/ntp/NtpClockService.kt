package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.NtpTimeSource
import ir.tapsell.clock.SyncLogger
import ir.tapsell.clock.SystemTimeClock
import ir.tapsell.clock.TapsellTime
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Syncs with the NTP hosts in turn, in the background, and answers the synced time from the cached answer.
 *
 * @param syncInterval timeout of one request, ms.
 * @param initialOffset minimum wait between two syncs, ms.
 * @param initialDelay age after which a cached answer is refreshed in the background, ms.
 * @param cacheMaxAge longest round trip of an answer that is trusted, ms.
 */
internal class NtpClockService(
    private val ntpClient: SntpClient,
    private val fallbackClock: SystemTimeClock,
    private val cacheProvider: NtpResponseCache,
    private val syncLogger: SyncLogger,
    private val ntpHosts: List<String>,
    private val syncInterval: Long,
    private val initialOffset: Long,
    private val initialDelay: Long,
    private val cacheMaxAge: Long,
) : NtpTimeSource {
    private val syncing = AtomicBoolean(false)
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ntp-sync").apply { isDaemon = true } }
    @Volatile
    private var lastSyncAttempt = 0L

    override val syncedTime: TapsellTime?
        get() {
            val response = cacheProvider.get()
            if (response == null || response.responseAgeMs >= initialDelay) syncInBackground(false)
            return response?.let { TapsellTime(it.currentTimeMs, it.responseAgeMs) }
        }

    override fun resync() = syncInBackground(true)

    private fun syncInBackground(force: Boolean) {
        val now = fallbackClock.elapsedRealtime()
        if (!force && lastSyncAttempt != 0L && now - lastSyncAttempt < initialOffset) return
        if (!syncing.compareAndSet(false, true)) return
        lastSyncAttempt = now
        executor.execute {
            try {
                sync()
            } finally {
                syncing.set(false)
            }
        }
    }

    /** Tries each host in order until one gives a trusted answer, which is cached. */
    fun sync(): Boolean {
        for (host in ntpHosts) {
            syncLogger.logSyncStart(host)
            try {
                val response = ntpClient.requestTime(host, syncInterval)
                if (response.responseTimeMs > cacheMaxAge) {
                    throw IllegalStateException("Response time ${response.responseTimeMs} ms is too long")
                }
                cacheProvider.update(response)
                syncLogger.logResponseTime(response.responseTimeMs)
                return true
            } catch (e: Exception) {
                syncLogger.logSyncFailure(host, e)
            }
        }
        return false
    }
}
