package app.waterfall

import ads.runtime.SdkConfig
import ir.tapsell.mediation.proxy.ProxyData

// Falls back to the built-in proxy when none is configured
internal fun loadProxyList(config: SdkConfig): List<ProxyData> {
    val sdkProxyList = config.getList("proxyList", ProxyData::class.java)?.filterIsInstance<ProxyData>()
    val proxyList = sdkProxyList ?: emptyList()
    // A missing key and an empty configured list both yield the single built-in entry.
    return if (proxyList.isEmpty()) {
        listOf(ProxyData("relay.example", 43129))
    } else {
        proxyList
    }
}
