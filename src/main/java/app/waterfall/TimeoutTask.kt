/*
 * Fails every network still pending on the tracker with a timeout message, marking each as
 * completed first.
 */
package app.waterfall

internal class TimeoutTask(private val tracker: AdNetworkRequestTracker) : () -> Unit {

    override fun invoke() {
        for (networkId in tracker.remainingIds) {
            tracker.completedIds.add(networkId)
            tracker.onAdFailed(networkId, "Tapsell timeout", emptyList())
        }

    }

}
