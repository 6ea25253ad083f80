/*
 * Sends an OnAdImpression event to the owner's event tracker, with the bare ad id as its payload.
 */
package app.waterfall

import app.core.AdController

internal class AdImpressionAction2(
    private val owner: AdController,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        owner.eventTracker.track(
            "OnAdImpression",
            adId
        )
    }

}
