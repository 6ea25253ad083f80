/*
 * Routes each connection. When proxyEnabled is on and the host falls under a listed domain, calls
 * go to the configured HTTP proxies. Otherwise they go to defaultSelector or connect directly.
 * Unproxied hosts outside .ir are logged and kept in blockedHosts. connectFailed logs each
 * failure, aggregated under proxy_failure, and counts failures per proxy config list.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.proxy.ProxyData
import logging.Logger2
import ads.runtime.SdkConfig
import app.util.Clock
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * proxiedHosts: when proxying is enabled and a call is made to one of these hosts (or one of their
 * subdomains), the call is routed over the proxy.
 */
class TapsellProxySelector(val config: SdkConfig) : ProxySelector() {

    private val noProxyList = listOf(Proxy.NO_PROXY)
    /**
     * Builds HTTP proxies from loadProxyList, one per entry at its host and port. proxyConfigs
     * loads the same source again and serves as the failure-count key.
     */
    var proxies = loadProxyList(config).map { Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port)) }
    var proxyConfigs = loadProxyList(config)
    var proxiedHosts = resolveProxiedHosts()
    val blockedHosts: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    val failureCounts: MutableMap<List<ProxyData>, Int> = ConcurrentHashMap()
    var defaultSelector: ProxySelector? = null

    override fun select(uri: URI?): List<Proxy> {
        requireNotNull(uri) { "Null value was received for uri in proxy selector" }
        if (config.getBoolean("proxyEnabled", false)) {
            // The suffix match needs a dot. With applovin.com listed, applovin.com and
            // ads.applovin.com match, but notapplovin.com does not.
            if (proxiedHosts.firstOrNull { uri.host == it || uri.host.endsWith(".$it") } != null) {
                if (proxies.isEmpty()) {
                    // A listed host with no proxies is not recorded as blocked. With no
                    // defaultSelector, it connects directly.
                    return defaultSelector?.select(uri) ?: noProxyList
                }
                return proxies
            }
        }

        // This is also reached when proxying is off. For example, example.ir passes without
        // logging, while example.com is logged and added to blockedHosts.
        if (!uri.host.endsWith(".ir")) {
            Logger2.warnRecord()
                .setMessage("Uri received but not proxied.")
                .addTags(LogTags.mediatorTag, LogTags.proxyTag)
                .putData("Host", uri.host)
                .markFlushNow()
                .emit()
            blockedHosts.add(uri.host)
        }

        return defaultSelector?.select(uri) ?: noProxyList
    }

    override fun connectFailed(uri: URI?, address: SocketAddress?, ioe: IOException?) {
        Logger2.warnRecord()
            .setMessage("Failure in proxy connection.")
            .addTags(LogTags.mediatorTag, LogTags.proxyTag)
            .putData("Url", uri?.host)
            .markFlushNow()
            .aggregate("proxy_failure", Clock.millis(1000L), ProxyFailureAggregator(this))
            .emit()
        // Get-then-put is not atomic even on a ConcurrentHashMap, so the lock keeps concurrent
        // failures from losing counts. The first failure for a list stores 1.
        synchronized(failureCounts) {
            failureCounts[proxyConfigs] = (failureCounts[proxyConfigs] ?: 0) + 1
        }
    }

    fun resolveProxiedHosts() = config.getListOrDefault(
        "proxiedHosts",
        listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com"
        )
    )

}
