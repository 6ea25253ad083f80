/*
 * Reports a failure of type UNKNOWN to the given loader callback, on whichever thread invokes it.
 */
package app.billboard

import app.adapter.AdLoader
import app.error.ErrorType

internal class ReportUnknownErrorAction(
    private val callback: AdLoader.Callback
) : () -> Unit {
    override operator fun invoke() {
        callback.onFailure(ErrorType.UNKNOWN)
    }
}
