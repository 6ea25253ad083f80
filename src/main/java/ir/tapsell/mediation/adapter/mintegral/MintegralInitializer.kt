package ir.tapsell.mediation.adapter.mintegral

import adtype.AdRequestCallback
import adapter.AdapterRegistry

public class MintegralInitializer : AbstractMintegralInitializer() {
    /**
     * Called from InitStatusListener once SDK init succeeds; maps each ad type to a component
     * adapter.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .registerAdapter(AdRequestCallback.REWARDED, component.rewardVideoAdapter)
            .registerAdapter(AdRequestCallback.INTERSTITIAL, component.infoAdapter)
            .registerAdapter(AdRequestCallback.BANNER, component.settings)
    }
}
