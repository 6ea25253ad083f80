/*
 * Callback that sends a ScheduledTaskRunner, built from the scheduler and the ad id, to the
 * compute executor.
 */
package app.billboard

import ads.runtime.TaskExecutors

internal class DeferredPostAction(private val webView: TaskScheduler, private val adId: String) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeCompute(ScheduledTaskRunner(webView, adId))
    }
}
