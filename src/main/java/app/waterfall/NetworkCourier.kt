package app.waterfall

import ads.runtime.SdkConfig
import app.device.AppInfoHelper
import network.ServiceGenerator
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.network.MediationApiService
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig

/**
 * What the mediation's server calls need: the API on the config's apiBaseUrl, the connection type,
 * the SIM, the app info and the installed stores (sent as package params).
 */
class NetworkCourier(
    val connectivityDetector: NetworkTypeDetector,
    val networkAdapter: NetworkAdapter,
    val appInfoHelper: AppInfoHelper,
    sdkConfig: SdkConfig,
    moshiAdapters: MoshiAdapters,
    serviceGenerator: ServiceGenerator,
) {
    val apiService: MediationApiService =
        serviceGenerator.create(sdkConfig.getApiBaseUrl(), MediationApiService::class.java, moshiAdapters)

    val cachedInfo: Lazy<Map<String, Boolean>?> = lazy { WaterfallSnapshotTask(this, sdkConfig).invoke() }

    /** Maps the server's per-network configs of a waterfall to the ones the request engine uses. */
    fun getAdNetworkConfigs(raw: List<RawAdNetworkAdConfig>): List<AdNetworkAdConfig> = raw.map {
        val name = AdNetwork.Name.values().find { name -> name.name == it.adNetwork } ?: AdNetwork.Name.Unknown
        when (it) {
            is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(name, it.zoneId, it.gapTime, it.timeout, it.options)
            is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(name, it.zoneId, it.gapTime, it.timeout, it.options)
            is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(name, it.zoneId, it.gapTime, it.timeout, it.options)
            is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(name, it.zoneId, it.gapTime, it.timeout, it.options)
            is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(name, it.zoneId, it.gapTime, it.timeout, it.nativeVideoOnly, it.options)
            is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(name, it.zoneId, it.gapTime, it.timeout, it.options)
        }
    }
}
