/*
 * Draws a circular progress arc that starts at the top and sweeps clockwise, with an optional
 * track colour for the rest of the ring. Setting progress animates the sweep through
 * sweepAnimator, and toggling visible grows or shrinks the stroke through sizeAnimator. Both
 * animators invalidate the drawable on each update, and draw reads their current values. The fill
 * flag, stored in indeterminate, switches between a stroked ring and a filled pie. In fill mode
 * the pie scales with the size animation instead of thinning its stroke.
 */
package app.billboard

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.min

class ProgressArcDrawable : Drawable() {

    /**
     * 4dp converted to pixels with the system density, for example 12px at density 3.
     */
    val strokeWidth =
        4 * Resources.getSystem().displayMetrics.density

    val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressArcDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    val arcBounds = RectF()

    var primaryColor: Int = Color.BLACK
    var secondaryColor: Int = Color.TRANSPARENT

    var progress: Float = 0f
        set(value) {
            // The arc sweeps smoothly from where it is drawn now to the new fraction.
            field = value
            sweepAnimator.animateTo(value)
        }

    var indeterminate: Boolean = false

    /** The colour of the done part of the arc. */
    var color: Int
        get() = primaryColor
        set(value) {
            primaryColor = value
            invalidateSelf()
        }

    /** The colour of the rest of the ring; transparent draws none. */
    var trackColor: Int
        get() = secondaryColor
        set(value) {
            secondaryColor = value
            invalidateSelf()
        }

    /** Fill draws the done part as a filled pie instead of a ring. */
    var fill: Boolean
        get() = indeterminate
        set(value) {
            indeterminate = value
            invalidateSelf()
        }

    val sizeAnimator = FloatAnimator(
        update = { invalidateSelf() }
    )

    val sweepAnimator = ProgressAnimator(
        interpolator = AccelerateDecelerateInterpolator(),
        updater = { invalidateSelf() }
    )

    var visible = true
        set(value) {
            // Showing or hiding grows or shrinks the stroke over sizeAnimator.
            field = value
            sizeAnimator.onVisibilityChanged(value)
        }

    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()

        val centerX = cx
        val centerY = cy

        // A zero-size rect at the centre, grown below into a square. For bounds 100×60 the centre
        // is (50,30) and the radius is 30, giving 20,0,80,60.
        arcBounds.set(centerX, centerY, centerX, centerY)

        val radius = min(bounds.width(), bounds.height()) / 2f

        arcBounds.inset(-radius, -radius)

        // Keep the stroke inside the bounds
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f)

        arcPaint.style =
            if (indeterminate) Paint.Style.FILL_AND_STROKE
            else Paint.Style.STROKE

        // At sizeAnimator progress 0 the stroke is 0 wide, which the hidden check below treats as
        // nothing to draw.
        arcPaint.strokeWidth = strokeWidth * sizeAnimator.progress

        // For example, an animated value of 0.25 gives a 90° sweep.
        val sweepAngle = 0f + (360f * sweepAnimator.animatedValue)

        val restoreCount = canvas.save()

        try {
            // Start the arc at the top instead of at three o'clock
            canvas.rotate(
                -90f,
                centerX,
                centerY
            )

            var scale = 1f

            // A pie has no stroke to thin, so in fill mode it shrinks by scaling around the centre
            // instead.
            if (indeterminate) scale = sizeAnimator.progress

            val scaleRestoreCount = canvas.save()
            canvas.scale(
                scale,
                scale,
                centerX,
                centerY
            )

            try {
                // Android draws a zero-width stroke as a one-pixel hairline, so a fully shrunk
                // ring is skipped rather than drawn.
                val isHidden =
                    !indeterminate && arcPaint.strokeWidth == 0f

                if (!isHidden) {
                    arcPaint.color = primaryColor

                    canvas.drawArc(
                        arcBounds,
                        0f,
                        sweepAngle,
                        indeterminate,
                        arcPaint
                    )
                }

                if (secondaryColor != Color.TRANSPARENT && !isHidden) {
                    arcPaint.color = secondaryColor

                    // The track leaves a gap of strokeWidth/2 degrees at each end of the sweep,
                    // and none in fill mode. With a 90° sweep and a 12px stroke it starts at 96°
                    // and spans 258°.
                    canvas.drawArc(
                        arcBounds,
                        sweepAngle + if (indeterminate) 0f else strokeWidth / 2f,
                        360f - sweepAngle - 2 * if (indeterminate) 0f else strokeWidth / 2f,
                        indeterminate,
                        arcPaint
                    )
                }
            } finally {
                // Restores the canvas state even if drawing throws, so later draws on the same
                // canvas aren't left scaled or rotated.
                canvas.restoreToCount(scaleRestoreCount)
            }

        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    /**
     * Alpha and colour filter are ignored; colours come only from color and trackColor.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
