/*
 * Builds the adapter registry for the inherited ad network by mapping five request types
 * (rewarded, interstitial, app open, banner and native) to the matching adapters from the
 * component.
 */
package ir.tapsell.mediation.billboard

import adtype.AdRequestCallback
import app.adapter.AdapterRegistry

internal class BillboardInitializer : AbstractBillboardInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .register(AdRequestCallback.REWARDED, component.rewardedAdapter)
            .register(AdRequestCallback.INTERSTITIAL, component.interstitialAdapter)
            .register(AdRequestCallback.APP_OPEN, component.appOpenAdapter)
            .register(AdRequestCallback.BANNER, component.bannerAdapter)
            .register(AdRequestCallback.NATIVE, component.nativeAdapter)
    }
}
