package adapter.legacy

import ad.close.CloseReason
import ad.format.AdType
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
            CloseReason.COMPLETED
        } else {
            CloseReason.SKIPPED
        })
        // Rewarded ads that completed also reward, if the listener is a RewardedListener.
        if (adStore.adType == AdType.REWARDED && completed) {
            (listener as? RewardedListener)?.onRewarded()
        }
    }
}
