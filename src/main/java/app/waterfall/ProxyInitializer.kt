/*
 * Loads the proxy list from the selector's config, stores it both as configs and as HTTP proxies,
 * then resolves which hosts are proxied.
 */
package app.waterfall

import java.net.InetSocketAddress
import java.net.Proxy

class ProxyInitializer(private val proxyManager: TapsellProxySelector) : () -> Unit {
    override fun invoke() {
        proxyManager.proxyConfigs = loadProxyList(proxyManager.config)
        proxyManager.proxies =
            loadProxyList(proxyManager.config).map {
                // Each entry's host and port become one HTTP Proxy.
                Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port))
            }
        proxyManager.proxiedHosts = proxyManager.resolveProxiedHosts()
    }
}
