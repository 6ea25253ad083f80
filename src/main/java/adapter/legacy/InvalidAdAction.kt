/*
 * Deferred task that tells a native ad listener the adapter produced an invalid ad.
 */
package adapter.legacy

import app.adapter.AdapterListener

internal class InvalidAdAction(
    private val listener: AdapterListener.Native
) : () -> Unit {

    override operator fun invoke() {
        listener.onAdFailed("Invalid ad was received from adapter.")
    }
}
