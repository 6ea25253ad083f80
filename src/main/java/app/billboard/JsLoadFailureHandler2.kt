/*
 * Turns a JavaScript load error into a show failure on the controller, passing the original error
 * along.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException

class JsLoadFailureHandler2(
    private val controller: BillboardViewController,
) : (Throwable) -> Unit {

    override fun invoke(value: Throwable) {
        controller.onShowFailed(TapsellException("Javascript load failure", value))
    }
}
