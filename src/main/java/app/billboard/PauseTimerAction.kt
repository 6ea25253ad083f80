/*
 * Cancels a scheduled trigger and saves its task with the time left, so that ResumeTimerAction can
 * restart it.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import app.util.Clock

class PauseTimerAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {

    override fun invoke() {
        val scheduler = timer.stateFullScheduler
        val q = scheduler.cancelTask(id)
        // Example: a task triggered at 10 s with a 5 s delay and paused at 12 s keeps 3 s; if
        // nothing was scheduled, nothing is saved.
        if (q != null) {
            // Keep the time left until the task would have fired
            scheduler.pausedTasks[id] = PausedTask(
                q.todo,
                q.triggerTime.plus(q.delay).minus(Clock.now()),
            )
        }
    }
}
