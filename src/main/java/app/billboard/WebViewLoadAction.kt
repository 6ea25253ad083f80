package app.billboard

import android.content.Context

class WebViewLoadAction(
    val controller: WebViewController,
    val context: Context,
    val url: String
) : () -> Unit {

    override fun invoke() {
        controller.run {
            val webView = AdWebView(context)

            if (listener != null) {
                webView.addJavascriptInterface(listener, listener.name)
            }

            webView.webViewClient = PageLoadClient(webView, failureHandler, readyHandler)

            webView.visibility = settings.toViewVisibility()
            webView.loadUrl(url)
        }
    }

}
