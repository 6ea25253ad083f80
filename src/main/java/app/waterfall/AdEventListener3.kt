/*
 * Forwards each ad callback for one ad id to TaskExecutors.executeIo rather than running it
 * inline. Errors become a failed-show report on the controller. Impression, reward, completion and
 * click each become their matching action object, built from the same controller and id.
 */
package app.waterfall

import ads.runtime.TaskExecutors
import completion.CompletionState
import app.core.AdController
import listeners.AdListener

internal class AdEventListener3(
    private val adSession: AdController,
    private val adId: String,
) : AdListener.Callback {
    override fun onError(message: String) {
        TaskExecutors.executeIo(SendAdErrorAction(adSession, adId, message))
    }

    override fun onAdImpression() {
        TaskExecutors.executeIo(OnAdImpressionAction(adSession, adId))
    }

    override fun onUserRewarded() {
        TaskExecutors.executeIo(OnUserRewardedAction(adSession, adId))
    }

    override fun onCompletion(completionState: CompletionState) {
        TaskExecutors.executeIo(AdClosedNotifier(adSession, adId, completionState))
    }

    override fun onAdClicked() {
        TaskExecutors.executeIo(AdClickedNotifier(adSession, adId))
    }
}
