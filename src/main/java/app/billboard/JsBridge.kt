/*
 * Script bridge for ad web views. Its annotated methods are called off the main thread, so each
 * one hands its work to the compute executor. close runs a WebViewCloseAction on this bridge,
 * while startIntent logs the click and forwards its raw string arguments to startIntentHandler as
 * IntentData.
 */
package app.billboard

import android.webkit.JavascriptInterface
import ads.runtime.TaskExecutors
import logging.Logger2

// JavaScript interface exposed to web view ads.
internal class JsBridge(
    val startIntentHandler: ContextRefreshAction,
    val closeHandler: ReleaseAdAction,
) : WebAppInterface {
    @JavascriptInterface
    fun close() {
        TaskExecutors.executeCompute(WebViewCloseAction(this))
    }

    override fun getName(): String = "JSInterface"

    @JavascriptInterface
    fun startIntent(
        actionType: String,
        uri: String,
        isService: String,
        requestCode: String,
        extra: String?,
    ) {
        TaskExecutors.executeCompute {
            Logger2.trace(LogTags.TAG, "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri,
            )
            startIntentHandler.invoke(IntentData(actionType, uri, isService, requestCode, extra))
        }
    }
}
