package app.billboard

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

internal object BillboardElementHolder {

    private var element: ElementClickHandler? = null

    fun getElement(): ElementClickHandler {
        if (element == null) {
            // The registry and the handler are given the same AdStateManager, created on first
            // need.
            if (AdStateRegistryHolder.instance == null) {
                if (AdStateManagerHolder.instance == null) {
                    AdStateManagerHolder.instance = AdStateManager()
                }
                AdStateRegistryHolder.instance = AdStateRegistry(AdStateManagerHolder.instance!!)
            }
            val registry = AdStateRegistryHolder.instance!!
            // Ensures the manager exists when the registry was already created elsewhere.
            if (AdStateManagerHolder.instance == null) {
                AdStateManagerHolder.instance = AdStateManager()
            }
            element = ElementClickHandler(registry, AdStateManagerHolder.instance!!)
        }
        return element!!
    }
}
