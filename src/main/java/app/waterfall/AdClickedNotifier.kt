/*
 * A task that AdEventForwarder runs to send a clicked ad's id as OnAdClicked.
 */
package app.waterfall

import app.core.AdController

class AdClickedNotifier(private val ctrl: AdController, private val adId: String) : () -> Unit {
    override fun invoke() {
        ctrl.eventTracker.send("OnAdClicked", adId)
    }
}
