package app.billboard

import ir.tapsell.clock.CoreComponentHolder

/**
 * Lazily builds one shared manager; later calls return the same instance.
 */
object BillboardHolder {
    private var instance: BillboardManager? = null

    fun getInstance(): BillboardManager {
        if (instance == null) {
            val coreComponent = CoreComponentHolder.coreComponent
            val context = coreComponent.context
            // The state manager and registry come from their own holders, so the manager shares
            // them with every other user.
            if (AdStateManagerHolder.instance == null) {
                AdStateManagerHolder.instance = AdStateManager()
            }
            val adStateManager = AdStateManagerHolder.instance!!
            val element = BillboardElementHolder.getElement()
            if (AdContainerRegistryHolder.instance == null) {
                AdContainerRegistryHolder.instance = AdContainerRegistry()
            }
            val adContainerRegistry = AdContainerRegistryHolder.instance!!
            instance = BillboardManager(
                context,
                adStateManager,
                element,
                adContainerRegistry
            )
        }
        return instance!!
    }
}
