/*
 * Runs every callback registered for an ad id, and does nothing when none are registered.
 */
package app.billboard

class DispatchAdShownAction(private val stateNotifier: AdStateManager) : (String) -> Unit {

    override fun invoke(adId: String) {
        stateNotifier.adsById[adId]?.forEach {
            it()
        }
    }

}
