package app.billboard

import app.util.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

// Pauses the scheduled task for the id, keeping the time it still had left.
internal class SaveTimingAction(
    private val timing: TriggerScheduler,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        val d1 = timing.stateFullScheduler
        val q = d1.cancelTask(id)
        if (q != null) {
            // Remaining is triggerTime + delay - now. Example: set at 10s with a 5s delay and
            // paused at 12s leaves 3s.
            d1.pausedTasks.put(id, PausedTask(q.todo, q.triggerTime.plus(q.delay).minus(Clock.now())))
        }
    }
}
