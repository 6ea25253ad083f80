package ir.tapsell.clock

import app.util.minutes
import app.util.seconds

/**
 *  Ntp and time configuration
 */
object NtpConfig {
    /**
     * The system property `tapsell.ntp.hosts` (comma-separated, `host[:port]`) replaces the public hosts.
     */
    val ntpHosts: List<String> = System.getProperty("tapsell.ntp.hosts")?.split(",") ?: listOf(
        "0.pool.ntp.org",
        "1.pool.ntp.org",
        "2.pool.ntp.org",
        "3.pool.ntp.org",
        "time.apple.com",
        "time.google.com",
    )

    /**
     * 60 000 ms.
     */
    val initialDelay: Long = 1L.minutes().toMillis()
    val initialOffset: Long = 1L.minutes().toMillis()
    /**
     * 6 000 ms, while maxAge is 5 000 ms.
     */
    val syncInterval: Long = 6L.seconds().toMillis()
    val maxAge: Long = 5L.seconds().toMillis()
}
