/*
 * Supplies the Legacy registry, which maps the rewarded, interstitial, banner and native request
 * types to the matching adapters of component.
 */
package ir.tapsell.mediation.adapter.legacy

import adtype.AdRequestCallback
import app.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
    /**
     * Called from initialize only after Tapsell.initialize has run.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .register(AdRequestCallback.REWARDED, component.rewardedAdapter)
            .register(AdRequestCallback.INTERSTITIAL, component.interstitialAdapter)
            .register(AdRequestCallback.BANNER, component.bannerAdapter)
            .register(
                AdRequestCallback.NATIVE,
                component.getNativeAdapter())
    }
}
