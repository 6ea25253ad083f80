package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.HostResolver
import ir.tapsell.clock.NtpPacketCodec
import ir.tapsell.clock.SystemTimeClock
import ir.tapsell.clock.UdpSocketFactory
import java.io.IOException
import kotlin.math.abs

/**
 * Asks one NTP host for the time over UDP (SNTP, RFC 4330). A host may carry a port as `host:port`.
 */
internal class SntpClient(
    private val localClock: SystemTimeClock,
    private val hostResolver: HostResolver,
    private val udpSocketFactory: UdpSocketFactory,
) {
    private val codec = NtpPacketCodec()

    /**
     * The result of one request: the device's wall and elapsed time when the answer arrived, the offset of the
     * server's clock from the device's wall clock, and how long the round trip took.
     */
    class Response(
        val deviceCurrentTimestampMs: Long,
        val deviceElapsedTimestampMs: Long,
        val offsetMs: Long,
        val responseTimeMs: Long,
        private val localClock: SystemTimeClock,
    ) {
        /** The server's time now: the device time of the answer plus the offset, moved on by the elapsed time. */
        val currentTimeMs: Long
            get() = deviceCurrentTimestampMs + offsetMs + responseAgeMs

        val responseAgeMs: Long
            get() = localClock.elapsedRealtime() - deviceElapsedTimestampMs

        /**
         * False once the device has rebooted since the answer: its elapsed time restarted below the answer's, or
         * its boot (wall time less elapsed time) came after the answer.
         */
        val isFromSameBoot: Boolean
            get() = localClock.elapsedRealtime() >= deviceElapsedTimestampMs &&
                localClock.currentTimeMillis() - localClock.elapsedRealtime() < deviceCurrentTimestampMs
    }

    @Throws(IOException::class)
    fun requestTime(host: String, timeoutMs: Long): Response {
        val name = host.substringBeforeLast(':')
        val port = host.substringAfterLast(':', "").toIntOrNull()
        val address = hostResolver.resolve(if (port == null) host else name)
        udpSocketFactory.createSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val requestTime = localClock.currentTimeMillis()
            val requestTicks = localClock.elapsedRealtime()
            val request = NtpPacket(
                0, NTP_VERSION, NTP_MODE_CLIENT, 0, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, toNtpSeconds(requestTime)
            )
            val out = udpSocketFactory.createPacket(codec.encode(request).array(), address)
            if (port != null) out.port = port
            socket.send(out)

            val buffer = ByteArray(NTP_PACKET_SIZE)
            socket.receive(udpSocketFactory.createPacket(buffer))
            val responseTicks = localClock.elapsedRealtime()
            val responseTime = requestTime + (responseTicks - requestTicks)
            val packet = codec.decode(java.nio.ByteBuffer.wrap(buffer))
            check(packet.mode == NTP_MODE_SERVER || packet.mode == NTP_MODE_BROADCAST) { "untrusted mode: ${packet.mode}" }
            check(packet.stratum.toInt() in 1..NTP_STRATUM_MAX) { "untrusted stratum: ${packet.stratum}" }
            check(packet.leapIndicator.toInt() != NTP_LEAP_NOSYNC) { "unsynchronized server" }
            check(packet.transmitTimestamp != 0.0) { "zero transmit time" }

            // Clock offset = ((receive - originate) + (transmit - response)) / 2, with the request's own
            // transmit time as the originate time.
            val originate = toNtpSeconds(requestTime)
            val offsetSeconds = ((packet.receiveTimestamp - originate) + (packet.transmitTimestamp - toNtpSeconds(responseTime))) / 2
            val roundTripMs = (responseTicks - requestTicks) -
                ((packet.transmitTimestamp - packet.receiveTimestamp) * 1000).toLong()
            return Response(responseTime, responseTicks, (offsetSeconds * 1000).toLong(), abs(roundTripMs), localClock)
        }
    }

    private fun toNtpSeconds(posixMs: Long) = posixMs / 1000.0 + OFFSET_1900_TO_1970

    private companion object {
        const val NTP_PACKET_SIZE = 48
        const val NTP_VERSION: Byte = 3
        const val NTP_MODE_CLIENT: Byte = 3
        const val NTP_MODE_SERVER: Byte = 4
        const val NTP_MODE_BROADCAST: Byte = 5
        const val NTP_LEAP_NOSYNC = 3
        const val NTP_STRATUM_MAX = 15

        /** Seconds from 1900-01-01 to 1970-01-01. */
        const val OFFSET_1900_TO_1970 = 2208988800.0
    }
}
