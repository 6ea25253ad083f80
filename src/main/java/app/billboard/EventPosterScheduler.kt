/*
 * Schedules the event poster task through the owner's task scheduler, using the configured retry
 * count with a default of 2.
 */
package app.billboard

class EventPosterScheduler(val owner: BillboardEventManager) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        owner.run {
            val postpone = taskScheduler

            val eventPosterRetryCount = billboardConfig.getInt("eventRequestRetryCount", 2)
            val interval = EventPosterOptions(eventPosterRetryCount)

            postpone.schedule(interval)
        }
    }
}
