package ir.tapsell.mediation.billboard

import ads.AdType
import adapter.AdapterRegistry

internal class BillboardInitializer : AbstractBillboardInitializer() {
    /**
     * Maps each of the four ad types to the component's matching adapter for the Tapsell network.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .register(AdType.REWARDED, component.rewardedAdapter)
            .register(AdType.INTERSTITIAL, component.interstitialAdapter)
            .register(AdType.BANNER, component.bannerAdapter)
            .register(AdType.NATIVE, component.nativeAdapter)
    }
}
