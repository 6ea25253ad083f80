package ir.tapsell.mediation.adapter.mintegral

import ads.AdType
import adapter.AdapterRegistry

public class MintegralInitializer : AbstractMintegralInitializer() {
    /**
     * Called from InitStatusListener once SDK init succeeds; maps each ad type to a component
     * adapter.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .registerAdapter(AdType.REWARDED, component.rewardVideoAdapter)
            .registerAdapter(AdType.INTERSTITIAL, component.infoAdapter)
            .registerAdapter(AdType.BANNER, component.settings)
    }
}
