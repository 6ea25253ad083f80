package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

// Lazily builds the shared ad loader and its dependencies.
internal object AdLoaderHolder {
    private var instance: AdLoader? = null

    fun getLoader(): AdLoader {
        if (instance == null) {
            val d = BillboardInstanceHolder.getInstance()
            // Missing holders are built inner-first: the registry needs the listener, and the
            // listener needs the state manager. Existing ones are reused.
            if (AdRequestRegistryHolder.instance == null) {
                if (AdStateListenerHolder.instance == null) {
                    if (AdStateManagerHolder.instance == null) {
                        AdStateManagerHolder.instance = AdStateManager()
                    }
                    AdStateListenerHolder.instance = AdStateListener(AdStateManagerHolder.instance!!)
                }
                AdRequestRegistryHolder.instance = AdRequestRegistry(AdStateListenerHolder.instance!!)
            }
            instance = AdLoader(d, AdRequestRegistryHolder.instance!!)
        }
        return instance!!
    }
}
