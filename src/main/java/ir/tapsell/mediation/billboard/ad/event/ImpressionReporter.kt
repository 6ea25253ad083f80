/*
 * Wraps an ad id string in an Event.Impression and queues adding it to the sink on the IO
 * executor.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.billboard.AddEventAction
import app.billboard.BillboardEventManager
import ads.runtime.TaskExecutors

internal class ImpressionReporter(
    private val sink: BillboardEventManager,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val impression = Event.Impression(adId)
        TaskExecutors.executeIo(AddEventAction(sink, impression))
    }
}
