package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * A factory interface for creating UDP sockets and packets.
 */
interface UdpSocketFactory {

    fun createSocket(): DatagramSocket

    /**
     * The packet has no destination address, so it suits receiving.
     */
    fun createPacket(buffer: ByteArray): DatagramPacket

    fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket
}
