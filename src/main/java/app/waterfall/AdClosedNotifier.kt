/*
 * Reports a closed ad by wrapping its id and completion state in AdShowCompletionData, serializing
 * that with the event tracker, and sending the result as OnAdClosed.
 */
package app.waterfall

import app.core.AdController
import completion.CompletionState
import ir.tapsell.mediation.unity.AdShowCompletionData

class AdClosedNotifier(
    private val ctrl: AdController,
    private val adId: String,
    private val completion: CompletionState
) : () -> Unit {
    override fun invoke() {
        val call = ctrl.eventTracker
        val dataObj = call.serialize(AdShowCompletionData::class.java, AdShowCompletionData(adId, completion))
        call.send("OnAdClosed", dataObj)
    }
}
