/*
 * Accepts a ready web view for an IDLE controller: it records the view as LOADED and as the
 * bridge, attaches it when a container exists, and then notifies onLoaded.
 */
package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException

class WebViewReadyHandler(val controller: WebViewController) :
        (AdWebView) -> Unit {

    override fun invoke(webView: AdWebView) {
        controller.run {
            // In any other state, such as FAILED after WebViewFailureHandler ran, the ready view
            // is ignored and nothing is called.
            if (state == WebViewState.IDLE) {
                state = WebViewState.LOADED
                bridge = webView

                // With a container present, a LOADED state queues AttachViewAction with the
                // container on the compute executor; any other state sends onError an
                // IllegalWebviewStateException naming that state and the action "show".
                container?.run {
                    if (state != WebViewState.LOADED) {
                        onError?.invoke(
                            IllegalWebviewStateException(
                                state.name,
                                "show"
                            )
                        )
                    } else {
                        TaskExecutors.executeCompute(
                            AttachViewAction(
                                controller,
                                this
                            )
                        )
                    }
                }

                // onLoaded receives the view whether or not a container was present, after the
                // attach step.
                onLoaded?.invoke(webView)
            }
        }
    }

}
