/*
 * Deferred task that reports one request's load failure, with its message and an empty list, to
 * the listener.
 */
package adapter.legacy

import ad.request.AdNetworkListener

internal class AdLoadFailAction(
    private val listener: AdNetworkListener,
    private val requestId: String,
    private val message: String
) : () -> Unit {

    override operator fun invoke() {
        listener.onAdFailed(requestId, message, emptyList())
    }
}
