package ir.tapsell.clock.internal.ntp

/**
 * An NTP packet (RFC 4330); timestamps are seconds since 1900-01-01 in 32.32 fixed point, read as doubles.
 */
internal data class NtpPacket(
    val leapIndicator: Byte,
    val version: Byte,
    val mode: Byte,
    val stratum: Byte,
    val poll: Byte,
    val precisionPowerOfTwo: Byte,
    val rootDelay: Double,
    val rootDispersion: Double,
    val referenceTimestamp: Double,
    val originTimestamp: Double,
    val receiveTimestamp: Double,
    val transmitTimestamp: Double,
)
