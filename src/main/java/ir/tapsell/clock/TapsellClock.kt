package ir.tapsell.clock

interface TapsellClock : TimeSource {

    /**
     * Holds the posix time together with how long ago the last NTP sync happened.
     */
    val time: TapsellTime

    /**
     * Only on precisely synced time source. According to its current state.
     */
    val timeSinceLastNtpSync: Long?

    fun resync()
}
