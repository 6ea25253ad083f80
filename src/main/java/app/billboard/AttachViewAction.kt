/*
 * Callback that makes the controller's web view visible, forces a redraw, then adds it to the
 * given layout.
 */
package app.billboard

import android.view.View
import android.widget.FrameLayout

internal class AttachViewAction(private val webView: WebViewController, private val layout: FrameLayout) : () -> Unit {
    override fun invoke() {
        webView.bridge?.visibility = View.VISIBLE
        webView.bridge?.invalidate()
        layout.addView(webView.bridge)
    }
}
