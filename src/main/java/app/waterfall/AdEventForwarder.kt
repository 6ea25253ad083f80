/*
 * Turns ad lifecycle callbacks for one ad id into notifier tasks. Each callback builds the
 * matching notifier for an error, impression, close or click with the stored controller and ad id,
 * then hands it to TaskExecutors.executeIo.
 */
package app.waterfall

import ads.runtime.TaskExecutors
import app.ad.AdEventListener
import app.core.AdController
import completion.CompletionState

class AdEventForwarder(private val ctrl: AdController, private val adId: String) : AdEventListener {
    override fun onAdError(message: String) {
        TaskExecutors.executeIo(AdErrorNotifier(ctrl, adId, message))
    }

    override fun onAdImpression() {
        TaskExecutors.executeIo(AdImpressionNotifier(ctrl, adId))
    }

    /**
     * The completion state is captured when the callback fires and is carried by AdClosedNotifier.
     */
    override fun onAdClosed(completionState: CompletionState) {
        TaskExecutors.executeIo(AdClosedNotifier(ctrl, adId, completionState))
    }

    override fun onAdClicked() {
        TaskExecutors.executeIo(AdClickedNotifier(ctrl, adId))
    }
}
