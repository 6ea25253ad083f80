/*
 * Forwards ad failure, impression and click callbacks to the IO executor, each as an action object
 * carrying the controller, ad id and, for failures, the message.
 */
package app.waterfall

import app.core.AdController
import ad.listener.AdListener
import ads.runtime.TaskExecutors

class AdEventListener(private val ad: AdController, private val adId: String) : AdListener {
    override fun onAdFailed(message: String) {
        TaskExecutors.executeIo(OnAdErrorAction(ad = ad, adId = adId, error = message))
    }

    override fun onAdImpression() {
        TaskExecutors.executeIo(AdImpressionAction(ad = ad, adId = adId))
    }

    override fun onAdClicked() {
        TaskExecutors.executeIo(OnAdClickedAction(ad = ad, adId = adId))
    }
}
