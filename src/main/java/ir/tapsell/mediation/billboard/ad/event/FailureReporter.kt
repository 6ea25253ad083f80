/*
 * Builds an Event.Failure from a failed ad's id and message and queues adding it to the sink on
 * the IO executor.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.billboard.AddEventAction
import app.billboard.BillboardEventManager
import app.billboard.FailedAdInfo
import ads.runtime.TaskExecutors

internal class FailureReporter(
    private val sink: BillboardEventManager,
) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        val failure = Event.Failure(info.adId, message = info.message)
        TaskExecutors.executeIo(AddEventAction(sink, failure))
    }
}
