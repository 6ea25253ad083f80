package adapter.legacy

import app.adapter.AdListeners.FullScreenListener

internal class ForwardAdCloseAction(
    val listener: FullScreenListener,
) : () -> Unit {

    override fun invoke() {
        // Closing is reported without a close reason, unlike onAdDismissed.
        listener.onAdClosed()
    }
}
