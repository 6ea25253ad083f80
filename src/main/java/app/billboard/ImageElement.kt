package app.billboard

import ir.tapsell.clock.CoreComponentHolder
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
        AdElement(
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
     * Shared across image elements: init always assigns it from ImageLoaderHolder, so every
     * element uses the same loader.
     */
    lateinit var imageLoader: ImageLoader

    init {
        // The cast's result is unused, but it throws ClassCastException before any loader is built
        // if component is not a BillboardComponentImpl.
        component as BillboardComponentImpl
        // Reading the holder before it is assigned throws UninitializedPropertyAccessException,
        // which is treated as "no loader yet". So only the first element builds one and later
        // elements reuse it.
        val existingLoader =
                try {
                    ImageLoaderHolder.instance
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
        if (existingLoader == null) {
            // Fails when the image loader factory has not been set up
            ImageLoaderFactoryHolder.instance
            val context = CoreComponentHolder.coreComponent.context
            val okHttpClient = CoreComponentHolder.coreComponent.httpClient
            val resolver = ImageLoaderResolver(context, okHttpClient)
            // Prefers Coil, then Glide, and falls back to the basic loader
            ImageLoaderHolder.instance =
                    ImageLoaderResolver.tryCreate("Coil") { CoilImageLoader(resolver.context) }
                            ?: ImageLoaderResolver.tryCreate("Glide") { GlideImageLoader() }
                            ?: BasicImageLoader(okHttpClient).also {
                                Logger2.debug(
                                        tag = CoreLogTags.tapsellTag,
                                        message = "Start using Basic image loader as fallback",
                                )
                            }
        }
        // Read back from the holder so both branches end with the same shared instance.
        imageLoader = ImageLoaderHolder.instance
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun release() {
        // Cancels by url, the same value passed as request when the view was created.
        imageLoader.cancel(url)
        view?.let(KExtensions::clearForeground)
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            // The when has no else, so adding a ContentScale constant makes this fail to compile
            // until it is mapped.
            scaleType =
                    when (contentScale) {
                        ContentScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
                        ContentScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                        ContentScale.FIT_XY -> ImageView.ScaleType.FIT_XY
                    }
            shape?.let {
                outlineProvider = ShapeOutlineProvider(it, this)
                // Without clipToOutline the outline only shapes the shadow and the image is drawn
                // unclipped.
                clipToOutline = true
            }
            // Applied before load starts, so the placeholder shows until the loader fills the
            // view.
            placeholder?.let { KExtensions.applyPlaceholder(this, it) }
            imageLoader.load(
                    this,
                    request = url,
                    loadInto = LoadImageAction(this),
                    loadError = ImageErrorAction(this@ImageElement, this),
            )
        }
    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        // The appear callback fires before the animations start, not after they finish.
        onAppeared()
        view?.let { it1 -> AnimationHelper.playAnimations(it1, animations) }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroyed() {}
}
