/*
 * Records an OnAdImpression event for this ad id on the controller's event tracker.
 */
package app.waterfall

import app.core.AdController

class AdImpressionAction(private val ad: AdController, private val adId: String) : () -> Unit {
    override fun invoke() {
        ad.getEventTracker().track("OnAdImpression", adId);
    }
}
