/*
 * Cancels the task with the given id on the trigger scheduler's stateful scheduler.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelTimerAction(private val timing: TriggerScheduler, private val taskId: String) : () -> Unit {
  override fun invoke() {
    timing.stateFullScheduler.cancelTask(taskId)
  }
}
