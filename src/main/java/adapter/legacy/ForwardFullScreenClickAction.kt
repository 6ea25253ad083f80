package adapter.legacy

import app.adapter.AdListeners.FullScreenListener

internal class ForwardFullScreenClickAction(
    val listener: FullScreenListener,
) : () -> Unit {

    override fun invoke() {
        // Runs as a plain function value; forwards the click unchanged.
        listener.onAdClicked()
    }
}
