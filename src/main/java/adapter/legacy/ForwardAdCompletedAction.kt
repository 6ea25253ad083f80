package adapter.legacy

import completion.CompletionState
import adtype.AdRequestCallback
import app.adapter.AdListeners.FullScreenListener
import app.adapter.AdListeners.RewardedListener

internal class ForwardAdCompletedAction(
    val listener: FullScreenListener,
    val completed: Boolean,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        // Always reported, before any reward: COMPLETED when completed, else SKIPPED.
        listener.onAdDismissed(if (completed) {
            CompletionState.COMPLETED
        } else {
            CompletionState.SKIPPED
        })
        // Rewarded ads that completed also reward, if the listener is a RewardedListener.
        if (adStore.adType == AdRequestCallback.REWARDED && completed) {
            (listener as? RewardedListener)?.onRewarded()
        }
    }
}
