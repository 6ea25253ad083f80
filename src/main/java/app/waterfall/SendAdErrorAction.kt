/*
 * Reports a failed show for the ad id, with the error message, through the controller's event
 * tracker.
 */
package app.waterfall

import app.core.AdController

internal class SendAdErrorAction(
    private val adSession: AdController,
    private val adId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        adSession.eventTracker.reportFailedShow(adId, message)
    }
}
