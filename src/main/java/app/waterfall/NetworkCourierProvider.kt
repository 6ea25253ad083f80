/*
 * Lazily creates one shared NetworkCourier and returns it on every later call. The connectivity
 * detector and network adapter are taken from their holders, or created from the core context and
 * stored there when null, so other providers reading these holders see the same instances.
 * Everything else comes straight from CoreComponentHolder.coreComponent, which must already be
 * set.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder

object NetworkCourierProvider {
    private var networkCourier: NetworkCourier? = null

    fun getNetworkCourier(): NetworkCourier {
        if (networkCourier == null) {
            if (ConnectivityDetectorHolder.instance == null) {
                ConnectivityDetectorHolder.instance = NetworkTypeDetector(CoreComponentHolder.coreComponent.context)
            }
            val connectivityDetector = ConnectivityDetectorHolder.instance!!
            if (NetworkAdapterHolder.instance == null) {
                NetworkAdapterHolder.instance = NetworkAdapter(CoreComponentHolder.coreComponent.context)
            }
            val networkAdapter = NetworkAdapterHolder.instance!!
            networkCourier = NetworkCourier(
                connectivityDetector = connectivityDetector,
                networkAdapter = networkAdapter,
                appInfoHelper = CoreComponentHolder.coreComponent.appInfoHelper,
                sdkConfig = CoreComponentHolder.coreComponent.sdkConfig,
                moshiAdapters = CoreComponentHolder.coreComponent.moshiAdapters,
                serviceGenerator = CoreComponentHolder.coreComponent.serviceGenerator,
            )
        }
        return networkCourier!!
    }
}
