package app.billboard

import ads.runtime.TaskExecutors

internal class ExpiryRunnable(
    private val scheduler: DelayedTaskScheduler,
    private val adId: String
) : () -> Unit {
    // The task this runnable was armed for. A timer paused and resumed (or replaced) under the same id
    // is armed again with a new task, so this stale run must leave that one alone.
    private val task = scheduler.scheduledTasks[adId]

    /**
     * Cancels this ad's scheduled task on the compute executor rather than on the calling thread.
     */
    override operator fun invoke() {
        TaskExecutors.executeCompute {
            if (scheduler.scheduledTasks[adId] === task) scheduler.cancelTask(adId)?.todo?.run()
        }
    }
}
