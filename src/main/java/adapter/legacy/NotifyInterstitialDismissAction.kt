/*
 * Reports a close with UNKNOWN completion state, but only when the controller's ad type is
 * INTERSTITIAL; for any other type it does nothing.
 */
package adapter.legacy

import completion.CompletionState
import adtype.AdRequestCallback
import app.adapter.AdapterListener

internal class NotifyInterstitialDismissAction(
    val listener: AdapterListener.Closeable,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        if (adStore.type == AdRequestCallback.INTERSTITIAL) {
            listener.onAdClosed(CompletionState.UNKNOWN)
        }
    }
}
