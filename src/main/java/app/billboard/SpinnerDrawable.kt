/*
 * Draws a looping spinner arc. Two animators started in init set startAngle and sweepAngle, and
 * each update calls invalidateSelf so draw repaints the arc. The stroke width is scaled by
 * strokeScaler's progress. The size is kept as one packed Long and unpacked into bounds whenever
 * it is set. setVisible pauses and resumes both animators together.
 */
package app.billboard

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

// Spinning arc drawable, 36dp in size with a 4dp stroke, shown while content loads.
class SpinnerDrawable : Drawable() {
    val defaultSize: Long
    private var boundsPacked: Long
    /**
     * This is the full stroke in pixels; draw multiplies it by strokeScaler's progress, so a
     * progress of 0 hides the arc.
     */
    private val strokeWidth: Float
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var arcColor: Int = Color.BLACK
    /**
     * Backs backgroundColor; Color.TRANSPARENT makes draw skip the fill.
     */
    private var alpha: Int = Color.TRANSPARENT
    /**
     * draw reads its progress as the stroke scale factor, and InvalidateAction5 redraws the
     * spinner when it fires.
     */
    val strokeScaler: FloatAnimator = FloatAnimator(InvalidateAction5(this))
    private var startAngle: Float = 0f
    private var sweepAngle: Float = 0f
    var visible: Boolean = true
    private val angleAnimator: ValueAnimator
    private val sweepAnimator: ValueAnimator

    /** The arc's colour. */
    var color: Int
        get() = arcColor
        set(value) {
            arcColor = value
            paint.color = value
            invalidateSelf()
        }

    /** The colour filled behind the arc; transparent fills nothing. */
    var backgroundColor: Int
        get() = alpha
        set(value) {
            alpha = value
            invalidateSelf()
        }

    /** The drawn size, packed as width in the high 32 bits and height in the low 32 bits. */
    var size: Long
        get() = boundsPacked
        set(value) {
            boundsPacked = value
            // For example, a size of (100 shl 32) or 50 gives bounds of 0, 0, 100, 50.
            setBounds(0, 0, value.ushr(32).toInt(), (value and 0xFFFFFFFFL).toInt())
        }

    companion object {
        @JvmStatic
        fun updateStartAngle(drawable: SpinnerDrawable, animator: ValueAnimator) {
            // The value is the Float from ofFloat, so the cast holds.
            drawable.startAngle = animator.getAnimatedValue() as Float
            drawable.invalidateSelf()
        }

        @JvmStatic
        fun updateSweep(drawable: SpinnerDrawable, animator: ValueAnimator) {
            drawable.sweepAngle = animator.getAnimatedValue() as Float
            drawable.invalidateSelf()
        }
    }

    init {
        val widthPx = dpToPx(36)
        val heightPx = dpToPx(36)
        // The mask keeps a negative height from spilling into the width bits.
        defaultSize = (widthPx.toLong() shl 32) or (heightPx.toLong() and 0xFFFFFFFFL)
        boundsPacked = defaultSize
        val density = Resources.getSystem().displayMetrics.density
        strokeWidth = 4f * density
        paint.color = arcColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND

        // Arc-rotation animator: repeatCount = INFINITE, repeatMode = RESTART, duration 1000ms, 360° sweep
        angleAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000 + 0
            // A linear interpolator gives a constant rotation of 360° per second.
            interpolator = LinearInterpolator()
            addUpdateListener { animation -> updateStartAngle(this@SpinnerDrawable, animation) }
        }
        angleAnimator.start()

        // Arc-length animator: repeatCount = INFINITE, repeatMode = RESTART, duration 1800ms, 280° sweep
        sweepAnimator = ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            // With no interpolator set, the sweep uses ValueAnimator's default easing and jumps
            // back from 300° to 20° on each restart.
            duration = 1800
            addUpdateListener { animation -> updateSweep(this@SpinnerDrawable, animation) }
        }
        sweepAnimator.start()

        // The size setter does not run for the initial value, so the default bounds are applied
        // here.
        setBounds(0, 0, boundsPacked.ushr(32).toInt(), (boundsPacked and 0xFFFFFFFFL).toInt())
    }

    override fun draw(canvas: Canvas) {
        if (alpha != Color.TRANSPARENT) {
            canvas.drawColor(alpha)
        }
        // Using the shorter side keeps the arc circular; for example, 100x60 bounds give a radius
        // of 30 (integer division).
        val radius = Math.min(bounds.width(), bounds.height()) / 2
        paint.strokeWidth = strokeWidth * strokeScaler.progress
        if (paint.strokeWidth > 0f) {
            // Insetting by half the stroke keeps the whole stroke inside the circle; with radius
            // 30 and an 8px stroke, the arc's centre line sits 26px from the centre.
            val left = bounds.centerX() - radius + paint.strokeWidth / 2f
            val top = bounds.centerY() - radius + paint.strokeWidth / 2f
            val right = bounds.centerX() + radius - paint.strokeWidth / 2f
            val bottom = bounds.centerY() + radius - paint.strokeWidth / 2f
            canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, paint)
        }
    }

    /**
     * Alpha and colour filter requests are ignored.
     */
    override fun setAlpha(progress: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * Reported as translucent because the arc leaves most of the bounds undrawn.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Pauses the animators while hidden and resumes them when shown again.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Both animators are paused or resumed on every call, even when visibility did not change;
        // the return value still comes from super's change check.
        val changed = super.setVisible(visible, restart)
        if (visible) {
            angleAnimator.resume()
            sweepAnimator.resume()
        } else {
            angleAnimator.pause()
            sweepAnimator.pause()
        }
        return changed
    }

    /**
     * Redraws so that draw uses the new centre and radius.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
