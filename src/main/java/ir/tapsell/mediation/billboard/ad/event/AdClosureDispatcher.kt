/*
 * Builds a closure event for an ad id and queues it through TaskExecutors.executeIo as an
 * AddEventAction tied to the same event manager.
 */
package ir.tapsell.mediation.billboard.ad.event

import ads.runtime.TaskExecutors
import app.billboard.AddEventAction
import app.billboard.BillboardEventManager

internal class AdClosureDispatcher(
    val controller: BillboardEventManager
) : (String) -> Unit {

    override fun invoke(adId: String) {
        // An id with no container returns silently, so no event is queued.
        val ad = controller.onboardAdsHolder.getContainer(adId) ?: return
        val closureEvent =
            ir.tapsell.mediation.billboard.ad.event.Event.Closure(
                adId      = adId,
                completionState = ad.adData.pages.map { it.completed },
            )
        TaskExecutors.executeIo(
            AddEventAction(controller, closureEvent)
        )
    }
}
