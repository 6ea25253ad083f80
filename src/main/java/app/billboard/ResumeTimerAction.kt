package app.billboard

import app.util.Clock

class ResumeTimerAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {

    override fun invoke() {
        val scheduler = timer.stateFullScheduler
        val paused = scheduler.paused.remove(id)
        if (paused != null) {
            val delay = paused.remainedTime
            val task = paused.task
            // Drops any scheduled entry first, then the task restarts now with only its remaining
            // time.
            scheduler.removeScheduled(id)
            scheduler.scheduled[id] = ScheduledTask2(task, Clock.now(), delay)

            scheduler.executor.schedule(delay, PostEventAction(scheduler, id))
        }
    }
}
