/*
 * A task that sends the ad id as an OnAdImpression event through the controller's tracker.
 */
package app.waterfall

import app.core.AdController

class AdImpressionNotifier(private val ctrl: AdController, private val adId: String) : () -> Unit {
    override fun invoke() {
        ctrl.eventTracker.send("OnAdImpression", adId)
    }
}
