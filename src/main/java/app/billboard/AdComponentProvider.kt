/*
 * Builds the shared AdsHolderParams once, on first request, and returns the cached object on every
 * later call. It bundles the core context with the request registry, container registry and state
 * manager. Any singleton still missing is created in dependency order: the state manager first,
 * then the listener that wraps it, then the request registry that wraps the listener.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder
import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

internal object AdComponentProvider {
    private var adComponent: AdsHolderParams? = null

    fun getAdComponent(): AdsHolderParams {
        // Only the first call builds anything; later calls return the cached holder even if the
        // companion instances were replaced in the meantime.
        if (adComponent == null) {
            // The double-bang throws if the core component has not been set, so core setup must
            // run before the first call.
            val withContext: Context = CoreComponentHolder.coreComponent!!.context
            if (AdRequestRegistry.instance == null) {
                if (AdStateListener.instance == null) {
                    if (AdStateManager.instance == null) {
                        AdStateManager.instance = AdStateManager()
                    }
                    AdStateListener.instance =
                        AdStateListener(AdStateManager.instance!!)
                }
                AdRequestRegistry.instance = AdRequestRegistry(AdStateListener.instance!!)
            }
            val adRegistry: AdRequestRegistry = AdRequestRegistry.instance!!
            if (AdContainerRegistry.instance == null) {
                AdContainerRegistry.instance = AdContainerRegistry()
            }
            val adContainerRegistry: AdContainerRegistry =
                AdContainerRegistry.instance!!
            // This is normally already set by the chain above, so the holder gets the same manager
            // that the listener wraps.
            if (AdStateManager.instance == null) {
                AdStateManager.instance = AdStateManager()
            }
            val adStateManager: AdStateManager = AdStateManager.instance!!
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
