/*
 * Sends an OnAdImpression event carrying the ad id through the controller's event tracker.
 */
package app.waterfall

import app.core.AdController

internal class OnAdImpressionAction(
    private val adSession: AdController,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        adSession.eventTracker.send("OnAdImpression", adId)
    }
}
