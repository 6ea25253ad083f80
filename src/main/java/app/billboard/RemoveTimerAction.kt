/*
 * Callable that cancels the task under the captured id in the scheduler's stateful scheduler.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class RemoveTimerAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        timer.stateFullScheduler.cancelTask(id)
    }
}
