package ir.tapsell.clock

import java.net.InetAddress

/**
 * Default implementation for host resolver using plain DNS.
 */
class DnsHostResolver : HostResolver {

    /**
     * Blocks while it does a DNS lookup and throws UnknownHostException when lookup fails; when
     * there are several addresses, it returns the first.
     */
    override fun resolve(host: String) = InetAddress.getByName(host)
}
