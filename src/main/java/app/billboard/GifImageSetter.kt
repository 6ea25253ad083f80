/*
 * Puts a GIF drawable into the image view, then runs the optional follow-up action if one was
 * given.
 */
package app.billboard

import android.widget.ImageView
import pl.droidsonroids.gif.GifDrawable

class GifImageSetter(
    private val imageView: ImageView,
    private val gifDrawable: GifDrawable,
    private val target: LoadImageAction?,
) {
    suspend operator fun invoke() {
        imageView.setImageDrawable(gifDrawable)
        target?.invoke()
    }
}
