/*
 * Sends an OnUserRewarded event carrying the ad id through the controller's event tracker.
 */
package app.waterfall

import app.core.AdController

internal class OnUserRewardedAction(
    private val adSession: AdController,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        adSession.eventTracker.send("OnUserRewarded", adId)
    }
}
