/*
 * Element whose view is an empty FrameLayout that hosts a web view loaded from loadUrl once the
 * element appears. onAppear builds controller parameters that wire the callbacks, the error
 * handler and the loaded handler to this element, then creates the WebViewController and starts
 * the load. release tears the controller down.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException

class WebElement(
    params: WebviewElementParams,
    val loadUrl: String,
    val loadContent: String
) : WebviewElementBase(params) {
    var webView: WebViewController? = null

    /**
     * Plain host that onAppear later hands to the controller as its container.
     */
    override fun createView(context: Context): View = FrameLayout(context)

    /**
     * Releasing the controller removes and destroys its web view; clearing the field keeps a later
     * release from repeating that.
     */
    override fun release() {
        webView?.release()
        webView = null
    }
    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        val host = view as? FrameLayout
        if (host != null) {
            val callbacks = WebViewCallbacks(ContextRefreshAction(this, context), ReleaseAdAction(this))
            val controllerParams = WebViewControllerParams(context).apply {
                api = callbacks
                container = host
                onError = JsLoadFailureHandler(this@WebElement)
                onLoaded = WebViewLoadedHandler(this@WebElement, onAppeared, host)
            }

            webView = WebViewController(controllerParams).apply {
                load(loadUrl)
            }
        } else {
            // Without a FrameLayout view the show fails, which for a mandatory element fails the
            // whole ad.
            onShowFailed(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun onDestroyed() {

    }
}
