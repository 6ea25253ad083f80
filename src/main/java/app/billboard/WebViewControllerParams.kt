package app.billboard

import android.content.Context
import android.widget.FrameLayout

/**
 * What a WebViewController is built from: the JS bridge, the container the page is attached to
 * once loaded, and the load callbacks.
 */
class WebViewControllerParams(val context: Context) {
    var bridge: NamedJsInterface? = null
    var container: FrameLayout? = null
    var onError: ((Throwable) -> Unit)? = null
    var onLoaded: ((AdWebView) -> Unit)? = null
}
