package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener

/**
 * Run when the ad's reward pages are completed: rewards the listener on the IO executor.
 */
internal class RewardedListenerAction(private val listener: AdapterListener.Rewarded) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeIo { listener.onRewarded() }
    }
}
