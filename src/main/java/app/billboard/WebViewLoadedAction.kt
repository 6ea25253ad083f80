/*
 * Handles a loaded web view: it logs the element tag, fires the appear action, launches the page's
 * Controller.start call through ErrorLogger in LogScope.scope, and then plays the controller's
 * animations on the layout.
 */
package app.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import logging.Logger2
import observable.ErrorLogger

class WebViewLoadedAction(
    private val controller: BillboardViewController,
    private val onLoaded: AppearAction,
    private val layout: FrameLayout,
) : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        Logger2.info(
            LogTags.tag,
            LogTags.subTag,
            "Webview loaded successfully",
            "ElementTag" to controller.tag,
        )

        onLoaded.invoke()
        val startLog = StartLogAction(controller)
        ErrorLogger.launch(LogScope.scope, null, LogBlock(startLog))
        AnimationHelper.playAnimations(layout, controller.animations)
    }
}
