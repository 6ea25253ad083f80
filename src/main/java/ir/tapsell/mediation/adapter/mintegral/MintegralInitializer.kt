package ir.tapsell.mediation.adapter.mintegral

import adtype.AdRequestCallback
import app.adapter.AdapterRegistry

public class MintegralInitializer : AbstractMintegralInitializer() {
    /**
     * Called from InitStatusListener once SDK init succeeds; maps each ad type to a component
     * adapter (only the banner adapter is in the tree).
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.create(adNetwork)
            .register(AdRequestCallback.BANNER, component.bannerAdapter)
    }
}
