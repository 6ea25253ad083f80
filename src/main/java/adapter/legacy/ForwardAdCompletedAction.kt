package adapter.legacy

import completion.CompletionState
import adtype.AdRequestCallback
import app.adapter.AdapterListener

internal class ForwardAdCompletedAction(
    val listener: AdapterListener.Closeable,
    val completed: Boolean,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        // Always reported, before any reward: COMPLETED when completed, else SKIPPED.
        listener.onAdClosed(if (completed) {
            CompletionState.COMPLETED
        } else {
            CompletionState.SKIPPED
        })
        // Rewarded ads that completed also reward, if the listener is a Rewarded one.
        if (adStore.type == AdRequestCallback.REWARDED && completed) {
            (listener as? AdapterListener.Rewarded)?.onRewarded()
        }
    }
}
