/*
 * A WebView that fills and centres in its FrameLayout parent, runs JavaScript, and turns a finger
 * lift into a click on the view; callJavascriptFunction builds and evaluates one call string.
 */
package app.billboard

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

class AdWebView(context: Context) : WebView(context) {

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        settings.javaScriptEnabled = true
        webChromeClient = ConsoleLogClient(this)
        // Drops cached resources, disk files included, before anything is loaded.
        clearCache(true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        configureTouchHandling()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    // The page itself takes no input; a touch only reports a click on the view
    fun configureTouchHandling() {
        isClickable = false
        isEnabled = false
        isLongClickable = false
        // Returning true consumes every long press on the view.
        setOnLongClickListener { true }
        setOnClickListener {}
        // Every touch is consumed so the page never receives it, and only ACTION_UP calls
        // performClick, so one tap gives one click.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            true
        }
    }

    /**
     * Each parameter is wrapped in backticks, so the name "load" with "x" and "y" gives
     * load(`x`,`y`); and no parameters give load();. The result is discarded.
     */
    fun callJavascriptFunction(name: String, vararg params: String) {
        params
            .joinToString(separator = ",", prefix = "$name(", postfix = ");") { "`$it`" }
            .let { evaluateJavascript(it, null) }
    }

}
