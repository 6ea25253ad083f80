/*
 * Resumes a paused task. It takes the task out of pausedTasks, cancels whatever is still
 * registered under that id, stores a new ScheduledTask starting now with the remaining delay, and
 * arms the timer with an ExpiryRunnable. Ids without a paused entry are ignored.
 */
package app.billboard

import app.util.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class RescheduleAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        val scheduler = timer.stateFullScheduler
        val paused = scheduler.pausedTasks.remove(id)
        if (paused != null) {
            val delay = paused.remainedTime
            val task = paused.todo
            scheduler.cancelTask(id)
            // The new entry starts at the current time with the time left, so a task paused with
            // 3000 left fires 3000 later in the timer's units.
            scheduler.scheduledTasks[id] = ScheduledTask(task, Clock.now(), delay)
            scheduler.timer.schedule(delay, ExpiryRunnable(scheduler, id))
        }
    }
}
