/*
 * Adapts a no-argument callback into a Throwable handler that logs the failure, then runs the
 * callback.
 */
package ir.tapsell.mediation.billboard

import logging.Logger2

internal class FailureCallbackLambda(callback: PageSelectAction) : (Throwable) -> Unit {

    val callback: () -> Unit = callback

    override fun invoke(throwable: Throwable) {
        Logger2.error("Billboard", "Callback", "Failure trying to send callback reports.", throwable)
        callback()
    }

}
