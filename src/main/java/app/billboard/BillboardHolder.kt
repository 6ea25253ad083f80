/*
 * Lazily builds the single BillboardManager from the core context, the billboard element and the
 * shared AdStateManager and AdContainerRegistry singletons, creating either singleton if missing.
 * Every later call returns that first instance.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder

object BillboardHolder {
    private var instance: BillboardManager? = null

    fun getInstance(): BillboardManager {
        if (instance == null) {
            val coreComponent = CoreComponentHolder.coreComponent
            val context = coreComponent.context
            // The same lazy check as in AdPage, so both end up using one AdStateManager.
            if (AdStateManager.instance == null) {
                AdStateManager.instance = AdStateManager()
            }
            val adStateManager = AdStateManager.instance!!
            val element = BillboardElementHolder.getElement()
            if (AdContainerRegistry.instance == null) {
                AdContainerRegistry.instance = AdContainerRegistry()
            }
            val adContainerRegistry = AdContainerRegistry.instance!!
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
