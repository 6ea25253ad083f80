/*
 * Clears every state list kept for an ad id, after first running the callbacks registered for its
 * dismissal.
 */
package app.billboard

class RemoveAdStateAction4(private val stateNotifier: AdStateManager) : (String) -> Unit {

    override fun invoke(adId: String) {
        // Dismissal callbacks run before the other entries are removed, so the ad's remaining
        // state is still present while they run.
        stateNotifier.dismissedAds.remove(adId)?.forEach {
            it()
        }
        stateNotifier.adsById.remove(adId)
        stateNotifier.shownAds.remove(adId)
        stateNotifier.destroyedAds.remove(adId)
        stateNotifier.loadingAds.remove(adId)
        stateNotifier.readyAds.remove(adId)
        stateNotifier.clickedAds.remove(adId)
        stateNotifier.timedAds.remove(adId)
        stateNotifier.pausedAds.remove(adId)
        stateNotifier.failedAds.remove(adId)
    }

}
