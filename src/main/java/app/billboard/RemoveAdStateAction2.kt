/*
 * Removes the id from seven per-ad maps of the registry, so a later getOrPut for that id starts
 * with a fresh channel.
 */
package app.billboard

internal class RemoveAdStateAction2(private val stateHolder: AdStateRegistry) : (String) -> Unit {
    override fun invoke(id: String) {
        stateHolder.loadedAds.remove(id)
        stateHolder.loadingAds.remove(id)
        stateHolder.showingAds.remove(id)
        stateHolder.failedAds.remove(id)
        stateHolder.closedAds.remove(id)
        stateHolder.pendingCallbacks.remove(id)
        stateHolder.listeners.remove(id)
    }
}
