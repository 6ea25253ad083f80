package ir.tapsell.clock

import java.net.InetAddress

/**
 * An interface that resolves hosts to network addresses.
 */
interface HostResolver {

    /**
     * Should throw when the host cannot be resolved.
     */
    fun resolve(host: String): InetAddress
}
