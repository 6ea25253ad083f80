/*
 * Reports an ad's close to the owner's event tracker under the name OnAdClosed.
 */
package app.waterfall

import app.core.AdController
import ir.tapsell.mediation.unity.AdShowCompletionData
import completion.CompletionState

internal class AdClosedAction(
    private val owner: AdController,
    private val adId: String,
    private val completionState: CompletionState
) : () -> Unit {
    override fun invoke() {
        val eventTracker = owner.eventTracker
        val data = AdShowCompletionData(adId, completionState)
        // The tracker's toPayload turns the AdShowCompletionData into the payload, so the event
        // carries the ad id and its completion state together.
        eventTracker.track(
            "OnAdClosed",
            eventTracker.toPayload(AdShowCompletionData::class.java, data)
        )
    }

}
