/*
 * Shapes an aggregated proxy-failure log with a fixed message, the current proxy configs, and each
 * grouped entry's Url, skipping entries that have none.
 */
package app.waterfall

import logging.Logger

class ProxyFailureAggregator(private val proxyManager: TapsellProxySelector) : (Logger.LogAggregate) -> Unit {
    override fun invoke(log: Logger.LogAggregate) {
        log.setMessage("Failure in proxy connection.")
        log.putData("Proxy", proxyManager.proxyConfigs)
        log.putData("Urls", log.logs.mapNotNull { it.data["Url"] })
    }
}
