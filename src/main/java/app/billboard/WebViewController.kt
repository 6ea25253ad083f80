package app.billboard

import ads.runtime.TaskExecutors
import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException

/** Applies all webviews distributed functionality like api events and loading webpages
 *
 * */
class WebViewController(params: WebViewControllerParams) {

    /**
     * Both clients keep this controller so they can report page readiness and failures back to it.
     */
    val webViewClient = WebViewReadyHandler(this)
    val webChromeClient = WebViewFailureHandler(this)

    var listener: NamedJsInterface? = params.bridge

    var state = WebViewState.IDLE

    /** Must be notified when view creation is finished
     * */
    var onLoaded: ((AdWebView) -> Unit)? = params.onLoaded

    /** Handles any WebviewState related errors
     * */
    var onError: ((Throwable) -> Unit)? = params.onError

    /** The container of the webview
     * */
    var container: FrameLayout? = params.container

    /** Context is required to initiate Webview
     *
     * Will be null if webview is terminated
     * */
    var context: Context? = params.context

    /** Provides access to communicate with webview
     *
     * */
    var bridge: AdWebView? = null

    /** Clears the resources and marks the webview as terminated
     * */
    fun release() {
        // After release, load and callFunction see a non-idle state but onError is null, so later
        // calls do nothing.
        state = WebViewState.TERMINATED

        bridge?.let { webView ->
            container?.removeView(webView)
            webView.destroy()
        }

        context = null
        bridge = null

        listener = null
        onLoaded = null
        onError = null
        container = null
    }

    /** Starts loading the given URL if the webview is idle, otherwise reports the illegal state.
     *
     * @param url The URL to be loaded.
     * */
    fun load(url: String) {
        // Only IDLE starts loading, and the load itself runs on the compute executor. A null
        // context returns without any error and leaves the state IDLE.
        if (state == WebViewState.IDLE) {
            val context = context ?: return
            TaskExecutors.executeCompute(WebViewLoadAction(this, context, url))
        } else
            onError?.invoke(IllegalWebviewStateException(state.name, "load"))
    }

    /** Executes functions in the webview
     *
     * @param name The name of the function to be executed.
     * @param params The string parameters passed to the function.
     * If no parameter is to be passed, param can be ignored.
     * */
    fun callFunction(name: String, vararg params: String) {
        // Calls made before the page is LOADED are not queued. They are reported through onError
        // and dropped.
        if (state == WebViewState.LOADED)
            bridge?.callJavascriptFunction(name, *params)
        else
            onError?.invoke(IllegalWebviewStateException(state.name, "function execution"))
    }
}
