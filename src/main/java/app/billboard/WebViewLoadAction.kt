/*
 * Creates a new AdWebView for the controller, attaches its JavaScript listener if one is set, and
 * starts loading the URL while the view stays invisible.
 */
package app.billboard

import android.content.Context
import android.view.View

class WebViewLoadAction(
    val controller: WebViewController,
    val context: Context,
    val url: String
) : () -> Unit {

    override fun invoke() {
        controller.run {
            val webView = AdWebView(this@WebViewLoadAction.context)

            if (listener != null) {
                // The listener's name becomes the global object name the page uses to call it.
                listener?.let { webView.addJavascriptInterface(it, it.name) }
            }

            webView.webViewClient = WebViewErrorClient(webView, webChromeClient, webViewClient)

            webView.visibility = View.INVISIBLE // shown by AttachViewAction once loaded
            webView.loadUrl(url)
        }
    }

}
