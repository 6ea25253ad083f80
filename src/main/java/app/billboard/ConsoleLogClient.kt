/*
 * Forwards every WebView console message to ConsoleMessageLogger on the IO executor, then returns
 * the default handler's result.
 */
package app.billboard

import ads.runtime.TaskExecutors
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

internal class ConsoleLogClient(adWebView: AdWebView) : WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        TaskExecutors.executeIo(ConsoleMessageLogger(message))
        return super.onConsoleMessage(message)
    }
}
