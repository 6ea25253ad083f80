/*
 * Restarts a trigger that PauseTimerAction paused, using only the time it had left, and does
 * nothing if the id isn't paused.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import app.util.Clock

internal class ResumeTimerAction(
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
            // Using now as the trigger time keeps PauseTimerAction's remaining-time sum correct if
            // the task is paused again.
            scheduler.scheduledTasks[id] = ScheduledTask(task, Clock.now(), delay)

            scheduler.timer.schedule(delay, ExpiryRunnable(scheduler, id))
        }
    }
}
