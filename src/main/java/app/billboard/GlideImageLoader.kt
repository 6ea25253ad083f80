/*
 * Loads remote images into an ImageView with Glide.
 */
package app.billboard

import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideImageLoader : BillboardImageLoader {
    fun preload(url: String) {
    }

    override fun load(
        imageView: ImageView, url: String, loadAction: LoadImageAction?, errorAction: ImageErrorAction?
    ) {
        // Glide ties the request to the view's lifecycle. The listener passes load and error
        // outcomes to the optional actions, either of which may be null.
        Glide.with(imageView).load(url).listener(ImageLoadListener(loadAction, errorAction)).into(imageView)
    }

}
