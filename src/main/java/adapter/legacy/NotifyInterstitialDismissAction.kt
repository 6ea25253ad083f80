package adapter.legacy

import completion.CompletionState
import adtype.AdRequestCallback
import app.adapter.AdListeners.FullScreenListener

internal class NotifyInterstitialDismissAction(
    val listener: FullScreenListener,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        // Only interstitials report a dismiss here; other ad types get no callback.
        if (adStore.adType == AdRequestCallback.INTERSTITIAL) {
            listener.onAdDismissed(CompletionState.UNKNOWN)
        }
    }
}
