/*
 * Resumes a paused task. It clears any scheduled copy, records the task as scheduled from now with
 * its remaining time, and arms the timer.
 */
package app.billboard

import app.util.Clock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class RescheduleTimerAction(private val timing: TriggerScheduler, private val taskId: String) : () -> Unit {
  override fun invoke() {
    timing.stateFullScheduler.apply {
      // Nothing happens when the id is not in pausedTasks.
      pausedTasks.remove(taskId)?.let { (task, remainedTime) ->
        cancelTask(taskId)
        scheduledTasks[taskId] = ScheduledTask(task, Clock.now(), remainedTime)
        timer.schedule(remainedTime, ExpiryRunnable(this, taskId))
      }
    }
  }
}
