/*
 * Runnable task that reports an ad click to the held adapter listener.
 */
package app.billboard

import app.adapter.AdapterListener

internal class AdClickAction(private val listener: AdapterListener) : () -> Unit {

    override operator fun invoke() {
        listener.onAdClicked()
    }
}
