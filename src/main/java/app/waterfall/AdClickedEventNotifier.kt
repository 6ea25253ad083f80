/*
 * Reports a click on one ad by sending its id as OnAdClicked.
 */
package app.waterfall

import app.core.AdController

class AdClickedEventNotifier(private val ctrl: AdController, private val adId: String) : () -> Unit {
    override fun invoke() {
        ctrl.eventTracker.send("OnAdClicked", adId)
    }
}
