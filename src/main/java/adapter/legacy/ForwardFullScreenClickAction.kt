/*
 * Forwards a click to the closeable adapter listener as onAdClicked, touching no other state.
 */
package adapter.legacy

import app.adapter.AdapterListener

internal class ForwardFullScreenClickAction(
    val listener: AdapterListener.Closeable,
) : () -> Unit {

    override fun invoke() {
        listener.onAdClicked()
    }
}
