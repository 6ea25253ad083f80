package app.billboard

import android.widget.ImageView

/**
 * Clears the given image view's foreground when invoked, with no other effect.
 */
class LoadImageAction(private val view: ImageView) : () -> Unit {
    override operator fun invoke() {
        view.clearForeground()
    }
}
