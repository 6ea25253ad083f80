/*
 * Reports a JavaScript load error as a show failure on the element, keeping the throwable as its
 * cause.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException

class JsLoadFailureHandler(val controller: WebElement) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        controller.run {
            onShowFailed(TapsellException("Javascript load failure", throwable))
        }
    }

}
