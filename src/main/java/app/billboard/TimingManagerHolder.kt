/*
 * Holds one lazily built TriggerScheduler wired to the state, registry, pending-task and
 * delayed-task singletons.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal object TimingManagerHolder {

    private var instance: TriggerScheduler? = null

    /**
     * Lazily creates the shared [TriggerScheduler] and returns it.
     */
    fun getInstance(): TriggerScheduler {
        return instance ?: run {
            // The four dependencies are fetched here on first use, not when the object loads.
            val timingManager = TriggerScheduler(
                AdStateManager.get(),
                AdStateRegistry.get(),
                PendingTaskRegistry.get(),
                DelayedTaskScheduler.get()
            )
            instance = timingManager
            timingManager
        }
    }
}
