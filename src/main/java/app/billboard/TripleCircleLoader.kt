package app.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

/**
 * Loading indicator with three circles: the center one grows while the two side ones shrink, then
 * the reverse.
 */
internal class TripleCircleLoader : Drawable() {
    /**
     * A 48dp square that also serves as the starting bounds.
     */
    private val initialSize: PixelSize = PixelSize(dpToPx(48), dpToPx(48))

    private var currentSize: PixelSize = initialSize
    var backgroundColor: Int = Color.TRANSPARENT

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }

    /** The circles' colour. */
    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    /** [initialSize], packed as width in the high 32 bits and height in the low 32 bits. */
    val defaultSize: Long
        get() = (initialSize.width.toLong() shl 32) or (initialSize.height.toLong() and 0xffffffffL)

    /** The drawn size, packed like [defaultSize]; setting it resizes the bounds. */
    var size: Long
        get() = (currentSize.width.toLong() shl 32) or (currentSize.height.toLong() and 0xffffffffL)
        set(value) {
            currentSize = PixelSize((value shr 32).toInt(), (value and 0xffffffffL).toInt())
            setBounds(0, 0, currentSize.width, currentSize.height)
        }

    private val animator: ValueAnimator

    init {
        // 1. Create the animator. It produces values from 0.0 to 1.0.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // INFINITE with REVERSE runs 0→1→0 forever. Each leg takes 500 ms, so a full pulse
            // takes one second.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500
            addUpdateListener { this@TripleCircleLoader.onAnimationUpdate(it) }
            start() // Start the animation
        }
        // Bounds are set up front so the drawable has a size before any layout assigns one.
        setBounds(0, 0, currentSize.width, currentSize.height)
    }

    private var progress: Float = 0f

    /**
     * 2. Update the state with the animated value.
     * This is called on every frame of the animation.
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        progress = animation.animatedValue as Float
        // 3. Request a redraw.
        invalidateSelf()
    }

    /**
     * 4. Draw the circles based on the current animation state.
     */
    override fun draw(canvas: Canvas) {
        // Fill the background first if a color has been set.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }

        val widthEighthed = bounds.width() / 3
        val widthQuarterfied = bounds.width() / 4
        val heightHalfed = bounds.height()
        val heightQuarterfied = min(bounds.height(), widthQuarterfied)
        // With 48px bounds: 48/3 = 16, 48/4 = 12, min(48,16) = 16, max(16,12) = 16, and 16/2 = 8.
        // That gives a minRadius of 6.8 and an extent of 1.2.
        val maxHorizontalOffset =  max( min(heightHalfed, widthEighthed), heightQuarterfied) / 2f
        // The radii go from the minimum radius to the maximum radius depending on the value of
        // the progress.
        val minRadius = 0.85f * maxHorizontalOffset
        val maxRadius = maxHorizontalOffset
        // Amount of radius to travel based on the progress.
        val radiusExtent = maxRadius - minRadius
        // Then add a bit of space between
        val horizontalOffset = 2f * maxHorizontalOffset - radiusExtent + dpToPx(2)
        // First Circle (Center).
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            minRadius + progress * radiusExtent,
            paint
        )

        // We use canvas.save() and canvas.translate() to move the coordinate system for drawing.

        // Second Circle (Right).
        canvas.save()
        // The center and side radii always sum to 2·max − extent, so the gap between neighbouring
        // circles stays exactly dpToPx(2) on every frame.
        canvas.translate(horizontalOffset, 0f)
        // Using 1 - progress keeps the side circles in opposite phase to the center one.
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            minRadius + (1 - progress) * radiusExtent,
            paint
        )
        canvas.restore() // Restore the coordinate system to its original state.

        // Third Circle (Left).
        canvas.save()
        canvas.translate(-horizontalOffset, 0f)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(), // All y-coordinates are centered.
            minRadius + (1 - progress) * radiusExtent,
            paint
        )
        canvas.restore() // Restore again.
    }

    // --- Drawable Boilerplate ---

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
        return changed
    }

    /**
     * Redraws so the circle sizes follow the new bounds.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
