/*
 * Returns one AdLoader, built on the first call and reused after that. Building it creates
 * AdStateManager, then AdStateListener, then AdRequestRegistry, but only for links whose shared
 * static instance is still null. Any instance that already exists is reused, so setup done
 * elsewhere is kept.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

// Lazily builds the shared ad loader and its dependencies.
internal object AdLoaderHolder {
    private var instance: AdLoader? = null

    fun getLoader(): AdLoader {
        if (instance == null) {
            val d = EventSender.get()
            if (AdRequestRegistry.instance == null) {
                // The chain is built innermost first, because the listener needs the manager and
                // the registry needs the listener.
                if (AdStateListener.instance == null) {
                    if (AdStateManager.instance == null) {
                        AdStateManager.instance = AdStateManager()
                    }
                    AdStateListener.instance = AdStateListener(AdStateManager.instance!!)
                }
                AdRequestRegistry.instance = AdRequestRegistry(AdStateListener.instance!!)
            }
            instance = AdLoader(d, AdRequestRegistry.instance!!)
        }
        return instance!!
    }
}
