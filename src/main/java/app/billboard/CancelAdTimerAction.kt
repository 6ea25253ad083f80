/*
 * Cancels the trigger task under id in the stateful scheduler, keeping no remaining time.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelAdTimerAction(
    private val timer: TriggerScheduler,
    private val id: String,
) : () -> Unit {

    override fun invoke() {
        timer.stateFullScheduler.cancelTask(id)
    }
}
