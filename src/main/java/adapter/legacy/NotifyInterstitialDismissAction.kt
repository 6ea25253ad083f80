package adapter.legacy

import ad.close.CloseReason
import ad.format.AdType
import app.adapter.AdListeners.FullScreenListener

internal class NotifyInterstitialDismissAction(
    val listener: FullScreenListener,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        // Only interstitials report a dismiss here; other ad types get no callback.
        if (adStore.adType == AdType.INTERSTITIAL) {
            listener.onAdDismissed(CloseReason.UNKNOWN)
        }
    }
}
