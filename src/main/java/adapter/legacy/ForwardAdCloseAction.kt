package adapter.legacy

import app.adapter.AdapterListener

internal class ForwardAdCloseAction(
    val listener: AdapterListener.Closeable,
) : () -> Unit {

    override fun invoke() {
        // The legacy SDK's opened event is the impression.
        listener.onAdImpression()
    }
}
