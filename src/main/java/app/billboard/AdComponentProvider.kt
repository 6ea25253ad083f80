package app.billboard

import ir.tapsell.clock.CoreComponentHolder
import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

/**
 * Builds AdsHolderParams on the first call and returns that same instance afterwards. Holders that
 * are already filled are reused, not replaced.
 */
internal object AdComponentProvider {
    private var adComponent: AdsHolderParams? = null

    fun getAdComponent(): AdsHolderParams {
        if (adComponent == null) {
            // coreComponent, and later HolderRefHolder.ref, must already be set, or the !! throws
            // NullPointerException.
            val withContext: Context = CoreComponentHolder.coreComponent!!.context
            if (AdRegistryHolder.registry == null) {
                if (AdStateListenerHolder.listener == null) {
                    // The manager is created before the listener that wraps it, so the check below
                    // finds it already set.
                    if (AdStateManagerHolder.manager == null) {
                        AdStateManagerHolder.manager = AdStateManager()
                    }
                    AdStateListenerHolder.listener =
                        AdStateListener(AdStateManagerHolder.manager!!)
                }
                AdRegistryHolder.registry = AdRequestRegistry(AdStateListenerHolder.listener!!)
            }
            val adRegistry: AdRequestRegistry = AdRegistryHolder.registry!!
            if (AdContainerRegistryHolder.registry == null) {
                AdContainerRegistryHolder.registry = HolderRefHolder.ref!!.holder
            }
            val adContainerRegistry: AdContainerRegistry =
                AdContainerRegistryHolder.registry!!
            if (AdStateManagerHolder.manager == null) {
                AdStateManagerHolder.manager = AdStateManager()
            }
            val adStateManager: AdStateManager = AdStateManagerHolder.manager!!
            adComponent = AdsHolderParams(
                withContext,
                adRegistry,
                adContainerRegistry,
                adStateManager
            )
        }
        return adComponent!!
    }
}
