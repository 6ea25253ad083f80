/*
 * Task that only logs a debug message when the WebView reports a successful ad show.
 */
package app.billboard

import logging.Logger2

internal object ShowSuccessAction : () -> Unit {

    override operator fun invoke() {
        Logger2.debug(LogTags.TAG, LogTags.WEBVIEW, "Webview ad was shown successfully.")
    }
}
