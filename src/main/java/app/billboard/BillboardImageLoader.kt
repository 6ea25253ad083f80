package app.billboard

import android.widget.ImageView

/** Loads an element's image url into its view (Coil, Glide or OkHttp); cancel drops a running download. */
interface BillboardImageLoader {
    fun load(imageView: ImageView, request: String, loadInto: LoadImageAction?, loadError: ImageErrorAction?)

    fun cancel(url: String) {}
}
