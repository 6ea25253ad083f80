/*
 * Watches a web view's loading. When a page finishes, the ad view is passed to the ready handler.
 * When a load error or HTTP error hits the main frame, the ad view is hidden and the failure
 * handler receives a TapsellException. Errors for sub-resources are passed to the base class and
 * otherwise ignored.
 */
package app.billboard

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * AdWebView's webViewClient, receives events that the webView triggers after a page is loaded/failed
 *
 */
internal class WebViewErrorClient(
    private val adView: AdWebView,
    private val errorCallback: WebViewFailureHandler,
    private val pageFinishedCallback: WebViewReadyHandler
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The ready handler runs after every page finish, including one that comes after a
        // main-frame error.
        pageFinishedCallback.invoke(adView)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Failed images or scripts inside the page do not count as failures; only the main
        // document does.
        if (request.isForMainFrame) {
            // The view is hidden and invalidated before the failure is reported, so the broken
            // page is not left on screen.
            adView.visibility = View.GONE
            adView.invalidate()
            // The message combines the description and code, for example "net::ERR_TIMED_OUT: -8".
            errorCallback.invoke(
                TapsellException(
                    "${error.description}: ${error.errorCode}"
                )
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP errors use the same main-frame rule. The message joins the reason phrase and status
        // code, for example "Not Found: 404".
        if (request.isForMainFrame) {
            adView.visibility = View.GONE
            adView.invalidate()
            errorCallback.invoke(
                TapsellException(
                    "${errorResponse.reasonPhrase}: ${errorResponse.statusCode}"
                )
            )
        }
    }
}
