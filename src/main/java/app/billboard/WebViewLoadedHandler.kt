/*
 * Runs once the ad page has loaded: it sends the impression call and the content to the page, runs
 * the appear action, then hands the layout and animations to a_2.b.
 */
package app.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.a_2
import logging.Logger2

class WebViewLoadedHandler(
    val controller: WebElement,
    val loadCallback: AppearAction,
    val layout: FrameLayout
) : (WebView) -> Unit {

    override fun invoke(view: WebView) {
        Logger2.info(LogTags.logTag, LogTags.logSource, "Webview loaded successfully", "ElementTag" to controller.tag)
        controller.run {
            webView?.callFunction("Controller.impression")
            webView?.callFunction("load", loadContent)
        }.run {
            loadCallback()
        }

        a_2.b(layout, controller.animations)
        // This comes after the appear action, so the page hears it is displayed only once the
        // element has been marked appeared.
        controller.webView?.callFunction("Controller.isDisplayed")
    }

}
