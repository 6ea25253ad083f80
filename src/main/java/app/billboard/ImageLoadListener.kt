/*
 * Passes Glide image-load results to two optional callbacks. A failure gives the error callback
 * Glide's exception, or a generic one when Glide supplies none. Success calls the view callback.
 */
package app.billboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(private val view: LoadImageAction?, private val errorCallback: ImageErrorAction?) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        errorCallback?.invoke(e ?: Exception("failed without information"))
        // Returning false from either method lets Glide still hand the result to the target as
        // usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        view?.invoke()
        return false
    }
}
