package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Default implementation for UDP socket factory.
 */
class DefaultUdpSocketFactory : UdpSocketFactory {

    /**
     * Bound to any free local port.
     */
    override fun createSocket() = DatagramSocket()

    /**
     * The packet length is the whole buffer, so a longer datagram is cut to the buffer size.
     */
    override fun createPacket(buffer: ByteArray) = DatagramPacket(buffer, buffer.size)

    // NTP uses UDP port 123
    override fun createPacket(buffer: ByteArray, address: InetAddress) =
        DatagramPacket(buffer, buffer.size, address, 123)
}
