package app.billboard

import android.webkit.ConsoleMessage
import logging.Logger2

/** Logs one console message of a webview page (run on the IO executor by ConsoleLogClient). */
class ConsoleMessageLogger(private val message: ConsoleMessage) : () -> Unit {
    override fun invoke() {
        Logger2.debug(LogTags.MAIN, LogTags.WEBVIEW, "Webview console message.",
            "Message" to message.message(), "Level" to message.messageLevel().name,
            "Source" to "${message.sourceId()}:${message.lineNumber()}")
    }
}
