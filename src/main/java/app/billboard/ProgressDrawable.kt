package app.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Draws a rounded bar: the foreground fills the bounds, and the background covers it from the left
 * edge up to bounds.width() times alphaAnimator.progress. The whole bar is scaled vertically by
 * sizeAnimator.progress.
 */
class ProgressDrawable : Drawable() {
    var progress: Float = 0f
        set(value) {
            // The bar moves smoothly from where it is drawn now to the new fraction.
            field = value
            alphaAnimator.animateTo(value)
        }
    val sizeAnimator: FloatAnimator = FloatAnimator(SizeAnimatorListener(this))

    val alphaAnimator: ProgressAnimator =
        ProgressAnimator(LinearInterpolator(), AlphaAnimatorListener(this))
    var backgroundColor: Int = Color.BLACK
    var foregroundColor: Int = Color.YELLOW
    var started: Boolean = true

    /** The colour of the done part (drawn from the left edge). */
    var color: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            invalidateSelf()
        }

    /** The colour of the whole bar behind the done part. */
    var trackColor: Int
        get() = foregroundColor
        set(value) {
            foregroundColor = value
            invalidateSelf()
        }

    /** Showing or hiding grows or shrinks the bar's height over sizeAnimator. */
    var visible: Boolean
        get() = started
        set(value) {
            started = value
            sizeAnimator.onVisibilityChanged(value)
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val scale = sizeAnimator.progress
        val saveCount = canvas.save()

        val pivotX = bounds.exactCenterX()
        val pivotY = bounds.exactCenterY()

        // Scales only the Y axis, about the center. A scale of 0 collapses the bar to nothing and
        // 1 draws it at full height.
        canvas.scale(1f, scale,  pivotX, pivotY)

        try {
            paint.color = foregroundColor
            canvas.drawRoundRect(
                /* left = */ bounds.left.toFloat(),
                /* top = */ bounds.top.toFloat(),
                /* right = */ bounds.right.toFloat(),
                /* bottom = */ bounds.bottom.toFloat(),
                /* rx = */ bounds.height() / 2f,
                /* ry = */ bounds.height() / 2f,
                /* paint = */ paint
            )
            // Drawn second so it paints over the foreground. With a width of 200 and a progress of
            // 0.25, the right edge is 50.
            paint.color = backgroundColor
            canvas.drawRoundRect(
                /* left = */ bounds.left.toFloat(),
                /* top = */ bounds.top.toFloat(),
                /* right = */ bounds.width() * alphaAnimator.animatedValue,
                /* bottom = */ bounds.bottom.toFloat(),
                /* rx = */ bounds.height() / 2f,
                /* ry = */ bounds.height() / 2f,
                paint
            )
        } finally {
            // Restores the canvas so the vertical scale does not carry over into later drawing on
            // the same canvas.
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Alpha and color filter requests have no effect on this drawable.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
