/*
 * Removes the handler stored for the given ad id from the tracker's event map.
 */
package app.billboard

internal class RemoveCallbackAction(private val adStateTracker: AdStateTracker3) : (String) -> Unit {
    override operator fun invoke(adId: String) {
        this@RemoveCallbackAction.adStateTracker.eventMap.remove(adId)
    }
}
