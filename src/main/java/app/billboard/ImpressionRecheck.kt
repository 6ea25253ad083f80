/*
 * Callback that repeats the impression check by sending a LoadAdAction, built from the tracker and
 * the ad id, to the compute executor.
 */
package app.billboard

import ads.runtime.TaskExecutors

internal class ImpressionRecheck(private val tracker: ImpressionTracker, private val adId: String) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeCompute(LoadAdAction(tracker, adId))
    }
}
