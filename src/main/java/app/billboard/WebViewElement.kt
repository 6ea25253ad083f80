/*
 * Renders web content through a WebViewController hosted in a plain FrameLayout. On construction
 * the element subscribes to the shared state tracker under its ad id with a MuteToggleAction. When
 * it appears, it builds a controller whose JS bridge routes clicks and show failures back to the
 * element, then loads loadUrl. Once the page loads, it passes loadContent to the page's "load"
 * function, signals appearance and plays its animations. Pause and resume are forwarded as JS
 * calls, and release drops the controller.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2

class WebViewElement(
    params: WebViewElementCommonParams,
    private val loadUrl: String,
    private val loadContent: String
) : WebviewElementBase(params) {
    var webViewController: WebViewController? = null

    init {
        val adManager = adComponent as BillboardFactory
        // The manager and tracker are created on first use and stored as shared instances, so
        // later elements observe the same tracker.
        var adStateTracker = AdStateTracker.instance
        if (adStateTracker == null) {
            val adStateManager = AdStateManager.instance ?: run {
                AdStateManager.instance = AdStateManager()
                AdStateManager.instance!!
            }
            adStateTracker = AdStateTracker(adStateManager)
            AdStateTracker.instance = adStateTracker
        }
        // The observer is keyed by this element's ad id.
        adStateTracker.observe(this.adId, MuteToggleAction(this))
    }

    override fun release() {
        // Clearing the field turns later pause and resume calls into no-ops.
        this@WebViewElement.webViewController?.release()
        this@WebViewElement.webViewController = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        // If the view is not a FrameLayout, the chain yields null and the fallback below reports a
        // show failure instead of loading.
        this@WebViewElement.view.let { view ->
            (view as? FrameLayout)?.let { frameLayout ->
                WebViewControllerParams(context).apply {
                    this.bridge = BillboardJsInterface(ClickAction(this@WebViewElement, context), ShowFailureAction(
                        this@WebViewElement
                    ))
                    this.container = frameLayout
                    this.onError = { throwable ->
                        this@WebViewElement.onShowFailed(
                            TapsellException("Javascript load failure", throwable)
                        )
                    }
                    // Appearance is signalled from the load callback, not when load is called, so
                    // it waits for the page.
                    this.onLoaded = {
                        Logger2.info(
                            LogTags.tag,
                            LogTags.category,
                            "Webview loaded successfully",
                            "ElementTag" to this@WebViewElement.tag
                        )
                        this@WebViewElement.webViewController?.callFunction("load", loadContent)
                        onAppeared()
                        AnimationHelper.playAnimations(frameLayout, this@WebViewElement.animations)
                    }
                }.let { builder ->
                    this@WebViewElement.webViewController = WebViewController(builder)
                }
                this@WebViewElement.webViewController
            }
        }?.load(loadUrl) ?: run {
            // Reached when no FrameLayout view exists for the element.
            this@WebViewElement.onShowFailed(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun onPause() {
        // Forwards the lifecycle event to the page's JS "pause" function; nothing happens if no
        // controller exists.
        this@WebViewElement.webViewController?.callFunction("pause")
    }

    override fun onResume() {
        this@WebViewElement.webViewController?.callFunction("resume")
    }

    override fun onDestroyed() {

    }
}
