package app.billboard

import android.widget.ImageView
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Handles a failed element image download by reporting a show failure for the element and clearing
 * the image view's foreground.
 */
class ImageErrorAction(
    private val element: ImageElement,
    private val view: ImageView
) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        this@ImageErrorAction.element.onShowFailed(TapsellException("Element image could not be downloaded."))
        this@ImageErrorAction.view.clearForeground()
    }
}
