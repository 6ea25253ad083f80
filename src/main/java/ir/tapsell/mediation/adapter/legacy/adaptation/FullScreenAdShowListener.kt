/*
 * Turns each legacy show callback into an action queued on the compute executor. Each action
 * carries the adapter listener. The closed and rewarded actions also carry the ad controller.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import adapter.legacy.ForwardAdCloseAction
import adapter.legacy.ForwardAdCompletedAction
import adapter.legacy.ForwardAdErrorAction
import adapter.legacy.ForwardFullScreenClickAction
import adapter.legacy.FullScreenAdController
import adapter.legacy.NotifyInterstitialDismissAction
import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import ir.tapsell.sdk.TapsellAdShowListener

/**
 * The legacy SDK's show events: opened is the impression; a rewarded ad is closed by its reward result,
 * an interstitial by closed.
 */
internal class FullScreenAdShowListener(
    private val listener: AdapterListener.Closeable,
    private val adStore: FullScreenAdController,
) : TapsellAdShowListener() {
    override fun onAdClicked() {
        TaskExecutors.executeCompute(ForwardFullScreenClickAction(listener))
    }

    override fun onOpened() {
        TaskExecutors.executeCompute(ForwardAdCloseAction(listener))
    }

    override fun onClosed() {
        TaskExecutors.executeCompute(NotifyInterstitialDismissAction(listener, adStore))
    }

    /**
     * The success flag is forwarded unchanged, so a failed reward still reaches the completion
     * action.
     */
    override fun onRewarded(isRewardedSuccessfully: Boolean) {
        TaskExecutors.executeCompute(ForwardAdCompletedAction(listener, isRewardedSuccessfully, adStore))
    }

    override fun onError(error: String?) {
        // A null error becomes an empty string, so the action always receives a non-null message.
        TaskExecutors.executeCompute(ForwardAdErrorAction(listener, error ?: ""))
    }
}
