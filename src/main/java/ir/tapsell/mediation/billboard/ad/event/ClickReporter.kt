/*
 * Builds an Event.Click from a clicked ad's id and element tag and queues adding it to the sink on
 * the IO executor.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.billboard.AddEventAction
import app.billboard.BillboardEventManager
import app.billboard.ClickedAdInfo
import ads.runtime.TaskExecutors

internal class ClickReporter(
    private val sink: BillboardEventManager,
) : (ClickedAdInfo) -> Unit {
    override fun invoke(info: ClickedAdInfo) {
        val click = Event.Click(info.adId, elementTag = info.elementTag)
        TaskExecutors.executeIo(AddEventAction(sink, click))
    }
}
