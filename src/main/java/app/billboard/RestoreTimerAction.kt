/*
 * Pauses a scheduled task by cancelling it and storing the time left. For example, triggered at
 * 1000 with delay 500 and paused at 1200 leaves 300.
 */
package app.billboard

import app.util.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class RestoreTimerAction(private val timing: TriggerScheduler, private val taskId: String) : () -> Unit {
  override fun invoke() {
    timing.stateFullScheduler.apply {
        cancelTask(taskId)?.let {
            pausedTasks[taskId] =
                PausedTask(it.todo, it.triggerTime + it.delay - Clock.now())
        }
    }
  }
}
