/*
 * Lazily builds and caches one shared click handler, and creates the state manager and registry
 * singletons first when they are missing.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

internal object BillboardElementHolder {

    private var element: ElementClickHandler? = null

    fun getElement(): ElementClickHandler {
        if (element == null) {
            if (AdStateRegistry.instance == null) {
                if (AdStateManager.instance == null) {
                    AdStateManager.instance = AdStateManager()
                }
                // The registry is built around the same manager instance that is stored in the
                // singleton.
                AdStateRegistry.instance = AdStateRegistry(AdStateManager.instance!!)
            }
            val registry = AdStateRegistry.instance!!
            // This covers the case where a registry already existed but the manager singleton was
            // never set.
            if (AdStateManager.instance == null) {
                AdStateManager.instance = AdStateManager()
            }
            element = ElementClickHandler(registry, AdStateManager.instance!!)
        }
        return element!!
    }
}
