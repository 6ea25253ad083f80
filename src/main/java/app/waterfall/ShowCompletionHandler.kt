/*
 * Wraps a show callback so the ad's pending-show entry is removed before the caller learns whether
 * the show succeeded.
 */
package app.waterfall

class ShowCompletionHandler(
    private val interstitialManager: AdShowManager,
    private val interstitialId: String,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        interstitialManager.pendingShows.remove(interstitialId)
        callback(success)
    }
}
