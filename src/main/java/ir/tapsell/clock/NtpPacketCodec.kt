/*
 * Converts between the 48-byte NTP wire layout and NtpPacket. Single bytes, 16.16 fixed-point
 * pairs and 64-bit timestamps sit at fixed offsets. Every access uses an absolute index, so the
 * buffer's position is never read or moved. encode allocates with ByteBuffer's default big-endian
 * order.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpPacket
import java.nio.ByteBuffer

internal class NtpPacketCodec {

    fun decode(packetBuffer: ByteBuffer): NtpPacket {
        // Byte 0 packs the leap indicator in the top 2 bits, the version in the next 3 and the
        // mode in the low 3; for example 0x23 gives 0, 4 and 3.
        val leapIndicator = (packetBuffer[0].toInt() shr 6 and 3).toByte()
        val version = (packetBuffer[0].toInt() shr 3 and 7).toByte()
        val mode = (packetBuffer[0].toInt() and 7).toByte()
        val stratum = packetBuffer[1]
        val poll = packetBuffer[2]
        val precision = packetBuffer[3]
        // 16.16 fixed point values
        val rootDelay = (packetBuffer.getShort(4).toInt() and 0xFFFF) +
            (packetBuffer.getShort(6).toInt() and 0xFFFF) / 65536.0
        // Like root delay, each 16-bit half is masked to read unsigned; halves 0x0001 and 0x8000
        // give 1 + 32768/65536 = 1.5.
        val rootDispersion = (packetBuffer.getShort(8).toInt() and 0xFFFF) +
            (packetBuffer.getShort(10).toInt() and 0xFFFF) / 65536.0
        // Timestamps start at byte 16, so the reference identifier at bytes 12–15 is skipped.
        val referenceTimestamp = readTimestamp(packetBuffer, 16)
        val originTimestamp = readTimestamp(packetBuffer, 24)
        val receiveTimestamp = readTimestamp(packetBuffer, 32)
        val transmitTimestamp = readTimestamp(packetBuffer, 40)
        return NtpPacket(
            leapIndicator,
            version,
            mode,
            stratum,
            poll,
            precision,
            rootDelay,
            rootDispersion,
            referenceTimestamp,
            originTimestamp,
            receiveTimestamp,
            transmitTimestamp
        )
    }

    /**
     * Bytes 12–15 are never written and stay zero in the new buffer.
     */
    fun encode(packet: NtpPacket): ByteBuffer {
        // An NTP packet is 48 bytes long
        var packetBuffer = ByteBuffer.allocate(48)
            .put(
                0,
                (packet.leapIndicator.toInt() shl 6 or (packet.version.toInt() shl 3) or packet.mode.toInt()).toByte()
            )
            .put(1, packet.stratum)
            .put(2, packet.poll)
            .put(3, packet.precisionPowerOfTwo)
        // For example, 1.5 writes 1 and 32768. The fraction truncates, and an integer part above
        // 65535 keeps only its low 16 bits.
        run {
            val intPart = packet.rootDelay.toInt()
            val fractionPart = ((packet.rootDelay - intPart) * 65536.0).toInt()
            packetBuffer = packetBuffer
                .putShort(4, intPart.toShort())
                .putShort(
                    6,
                    fractionPart.toShort()
                )
        }
        run {
            val intPart = packet.rootDispersion.toInt()
            val fractionPart = ((packet.rootDispersion - intPart) * 65536.0).toInt()
            packetBuffer = packetBuffer
                .putShort(
                    8,
                    intPart.toShort()
                )
                .putShort(
                    10,
                    fractionPart.toShort()
                )
        }
        return writeTimestamp(packetBuffer, 16, packet.referenceTimestamp)
            .let { writeTimestamp(it, 24, packet.originTimestamp) }
            .let { writeTimestamp(it, 32, packet.receiveTimestamp) }
            .let { writeTimestamp(it, 40, packet.transmitTimestamp) }
    }

    companion object {

        /**
         * Both 32-bit words are read as unsigned; seconds 1 with fraction 0x80000000 give 1.5.
         */
        fun readTimestamp(buffer: ByteBuffer, offset: Int): Double {
            val seconds = buffer.getInt(offset).toLong() and 0xFFFFFFFFL
            val fraction = buffer.getInt(offset + Int.SIZE_BYTES).toLong() and 0xFFFFFFFFL
            return seconds + fraction / 4294967296.0
        }

        /**
         * Truncates to whole seconds and scales the rest by 2^32. toInt keeps the low 32 bits, so
         * seconds above 2^31 round-trip through readTimestamp's unsigned read.
         */
        fun writeTimestamp(buffer: ByteBuffer, offset: Int, timestamp: Double): ByteBuffer {
            val seconds = timestamp.toLong()
            val fraction = ((timestamp - seconds) * 4294967296.0).toLong()
            return buffer
                .putInt(offset, seconds.toInt())
                .putInt(offset + Int.SIZE_BYTES, fraction.toInt())
        }
    }
}
