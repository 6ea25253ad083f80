package app.billboard

import ads.runtime.TaskExecutors

internal class ExpiryRunnable(
    private val scheduler: DelayedTaskScheduler,
    private val adId: String
) : () -> Unit {
    /**
     * Cancels this ad's scheduled task on the compute executor rather than on the calling thread.
     */
    override operator fun invoke() {
        TaskExecutors.executeCompute { scheduler.cancelTask(adId)?.todo?.run() }
    }
}
