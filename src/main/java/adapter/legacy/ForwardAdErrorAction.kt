package adapter.legacy

import app.adapter.AdListeners.FullScreenListener

internal class ForwardAdErrorAction(
    val listener: FullScreenListener,
    val message: String,
) : () -> Unit {

    override fun invoke() {
        // Only the message is forwarded; no ad id reaches the listener.
        listener.onAdFailed(message)
    }
}
