/*
 * Moves an IDLE controller to FAILED on a load error, hides the view and reports the error.
 */
package app.billboard

import ads.runtime.TaskExecutors

class WebViewFailureHandler(val controller: WebViewController) :
        (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        controller.run {

            // A second failure after this one returns here, because state is then FAILED.
            if (state != WebViewState.IDLE) {
                return
            }

            state = WebViewState.FAILED
            TaskExecutors.executeCompute(HideViewAction(controller))
            onError?.invoke(throwable)
        }
    }

}
