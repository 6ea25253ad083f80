package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener

/**
 * Run when the ad's reward pages are completed (checked at each page dismiss): rewards the
 * listener once, on the IO executor.
 */
internal class RewardedListenerAction(private val listener: AdapterListener.Rewarded) : () -> Unit {
    private var rewarded = false

    override fun invoke() {
        if (rewarded) return
        rewarded = true
        TaskExecutors.executeIo { listener.onRewarded() }
    }
}
