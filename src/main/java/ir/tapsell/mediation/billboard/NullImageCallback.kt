/*
 * Reports a failed image decode by passing a TapsellException to the given error handler when
 * invoked.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.internal.TapsellException

internal class NullImageCallback(
    private val onError: (Throwable) -> Unit
) : () -> Unit {

    override fun invoke() {
        onError(TapsellException("Null value was decoded from provided image url stream"))
    }

}
