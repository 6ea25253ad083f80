/*
 * Shows a decoded bitmap in the image view, then runs the optional follow-up action if one was
 * given.
 */
package app.billboard

import android.graphics.Bitmap
import android.widget.ImageView

class BitmapImageSetter(
    private val imageView: ImageView,
    private val bitmap: Bitmap,
    private val target: LoadImageAction?,
) {
    suspend operator fun invoke() {
        imageView.setImageBitmap(bitmap)
        target?.invoke()
    }
}
