/*
 * Task that reports a failed ad by passing the failure info's message to the listener's
 * onAdFailed.
 */
package app.billboard

import app.adapter.AdapterListener

internal class AdLoadedAction(private val listener: AdapterListener, private val ad: FailedAdInfo) : () -> Unit {

    override operator fun invoke() {
        listener.onAdFailed(ad.message)
    }
}
