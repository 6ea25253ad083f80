package ir.tapsell.mediation.adapter.legacy

import adtype.AdRequestCallback
import app.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        // The registry is keyed by AdNetwork.Name.Legacy and maps each of the four request types
        // to its adapter from the legacy component.
        return AdapterRegistry.create(adNetwork)
            .register(AdRequestCallback.REWARDED, getComponent().rewardedAdapter)
            .register(AdRequestCallback.INTERSTITIAL, getComponent().interstitialAdapter)
            .register(AdRequestCallback.BANNER, getComponent().bannerAdapter)
            .register(
                AdRequestCallback.NATIVE,
                getComponent().getNativeAdapter())
    }
}
