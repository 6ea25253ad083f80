/*
 * Forwards the given failure message unchanged to the closeable adapter listener.
 */
package adapter.legacy

import app.adapter.AdapterListener

internal class ForwardAdErrorAction(
    val listener: AdapterListener.Closeable,
    val message: String,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed(message)
    }
}
