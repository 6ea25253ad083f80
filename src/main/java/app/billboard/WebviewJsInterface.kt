/*
 * Exposes three methods to a WebView's JavaScript under the name from getName, and each hands its
 * work to TaskExecutors instead of running it inline. A click wraps its arguments in IntentData
 * for onStartIntent, close calls onClose, and isReady calls onPlayableReady.
 */
package app.billboard

import android.webkit.JavascriptInterface
import ads.runtime.TaskExecutors
import logging.Logger2

class WebviewJsInterface(
    private val onStartIntent: ContextInitAction,
    private val onClose: ReleaseAction,
    private val onPlayableReady: PlayableReadyAction,
) : NamedJsInterface {

    override fun getName(): String = "JSInterface"

    /**
     * Every argument arrives as a JavaScript string, and only packageName may be null.
     */
    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, packageName: String?) {
        TaskExecutors.executeCompute {
            Logger2.trace(
                LogTags.MAIN,
                "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri,
            )

            onStartIntent(
                IntentData(actionType, uri, isService, requestCode, packageName)
            )
        }
    }

    @JavascriptInterface
    fun close() {
        TaskExecutors.executeCompute {
            Logger2.debug(LogTags.MAIN, LogTags.WEBVIEW, "Webview was closed successfully.")
            onClose()
        }
    }

    @JavascriptInterface
    fun isReady() {
        // Readiness goes to the IO executor, while the other two methods use the compute executor.
        TaskExecutors.executeIo {
            Logger2.debug(LogTags.MAIN, LogTags.WEBVIEW, "Webview playable is ready.")
            onPlayableReady()
        }
    }
}
