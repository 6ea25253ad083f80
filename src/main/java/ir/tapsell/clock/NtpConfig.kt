package ir.tapsell.clock

import app.util.Clock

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
    val initialDelay: Long = Clock.minutes(1L).toMillis()
    val initialOffset: Long = Clock.minutes(1L).toMillis()
    /**
     * 6 000 ms, while maxAge is 5 000 ms.
     */
    val syncInterval: Long = Clock.seconds(6L).toMillis()
    val maxAge: Long = Clock.seconds(5L).toMillis()
}
