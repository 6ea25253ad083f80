/*
 * Close callback that logs a successful close, then forwards it to the onClosed handler.
 */
package app.billboard

import logging.Logger2

internal class WebViewCloseAction(private val callbacks: WebViewCallbacks) : () -> Unit {
    override fun invoke() {
        Logger2.trace(LogTags.MAIN, LogTags.WEBVIEW, "Webview was closed successfully.")
        callbacks.onClosed.invoke()
    }
}
