/*
 * createView builds an ImageView, maps contentScale to a scale type, clips it to the optional
 * shape, applies the optional placeholder and starts loading url. LoadImageAction handles a
 * successful load and ImageErrorAction handles a failure. All instances share one loader held in
 * the companion, created on first construction. release cancels the request for url and calls
 * clearForeground on the view. onAppear reports the appearance before playing the animations.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

/**
 * Billboard element that shows an image loaded from [url].
 */
class ImageElement(
        tag: String,
        adId: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        time: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation>,
        val url: String,
        val contentScale: ContentScale,
        val shape: Shape?,
        val placeholder: Placeholder?,
) :
        BillboardElement(
                ElementType.Image,
                tag,
                adId,
                size,
                position,
                visibility,
                appearTime,
                time,
                mandatory,
                onClick,
                appearAnimations
        ) {
    /**
     * Assigned in init from the shared loader, so it is set before createView or release can use
     * it.
     */
    lateinit var imageLoader: BillboardImageLoader

    init {
        // Only the first element builds a loader; later elements reuse it.
        // Glide only: Coil's GIF decoders (coil-gif) and the OkHttp loader's android-gif-drawable are not on the class path.
        if (sharedLoader == null) {
            sharedLoader = GlideImageLoader().also {
                Logger2.debug(tag = CoreLogTags.tapsellTag, message = "Start using Glide for image loader")
            }
        }
        // Non-null here because the branch above fills sharedLoader when it is empty.
        imageLoader = sharedLoader!!
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    /**
     * Cancels by url, so the loader must identify requests by url; view may be null, in which case
     * the foreground step is skipped.
     */
    override fun release() {
        imageLoader.cancel(url)
        view?.clearForeground()
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            // This when has no else and covers every ContentScale value, so a new value needs a
            // branch here.
            scaleType =
                    when (contentScale) {
                        ContentScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
                        ContentScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                        ContentScale.FIT_XY -> ImageView.ScaleType.FIT_XY
                    }
            shape?.let {
                outlineProvider = ShapeOutlineProvider(it, this)
                // The outline provider alone only shapes shadows; clipToOutline makes the image
                // itself follow the shape.
                clipToOutline = true
            }
            placeholder?.let { applyPlaceholder(it) }
            // Loading starts as soon as the view is built, before it appears; ImageErrorAction
            // also receives this element.
            imageLoader.load(
                    this,
                    request = url,
                    loadInto = LoadImageAction(this),
                    loadError = ImageErrorAction(this@ImageElement, this),
            )
        }
    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        // The callback runs first and runs even when there is no view; animations play only on an
        // existing view.
        onAppeared()
        view?.let { it1 -> AnimationHelper.playAnimations(it1, animations) }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroyed() {}

    companion object {
        /**
         * Held by the companion, so it outlives every element and stays for the whole process.
         */
        private var sharedLoader: BillboardImageLoader? = null
    }
}
