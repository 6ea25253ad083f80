/*
 * Wraps another drawable and draws it inside this drawable's bounds. When the content fits, it is
 * centred. When it is too large, it is shrunk uniformly. The wrapper registers itself as the
 * backing drawable's callback, so redraw requests from the content reach whoever hosts the
 * wrapper. Alpha and colour-filter calls are ignored.
 */
package app.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

// A custom Drawable that scales its content down to fit the bounds, or centers it if it already fits.
class PlaceholderDrawable(
    private val backing: Drawable
) : Drawable(),
    Drawable.Callback {
    init {
        // Registering as callback lets invalidations from the backing drawable reach this wrapper.
        backing.callback = this
    }

    override fun draw(canvas: Canvas) {
        val translateX = (bounds.width() - backing.bounds.width()) / 2F
        val translateY = (bounds.height() - backing.bounds.height()) / 2F
        // Each ratio is capped at 1, so content is never enlarged. For example, bounds 100x100
        // with backing 200x50 give min(0.5, 1) = 0.5.
        val scale = min(
            min(bounds.width().toFloat() / backing.bounds.width(), 1F),
            min(bounds.height().toFloat() / backing.bounds.height(), 1F)
        )
        canvas.save()
        // When shrinking, the canvas is scaled from the origin and not translated. When it fits,
        // for example 50x50 in 100x100, the content is shifted by 25 on each axis.
        if (scale < 1) {
            canvas.scale(scale, scale)
        } else {
            canvas.translate(translateX, translateY)
        }
        backing.draw(canvas)
        // The restore undoes the scale or translate, so the caller's canvas state is unchanged.
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun invalidateDrawable(who: Drawable) {
        // Propagate invalidation to this drawable.
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        // No-op
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // No-op
    }
}
