package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

// Removes the scheduled task for the id.
internal class CancelTimingAction(
    private val timing: TriggerScheduler,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        val d = timing.stateFullScheduler
        // Discards the task without keeping its remaining time, unlike SaveTimingAction.
        d.cancelTask(id)
    }
}
