/*
 * Draws a rounded pill whose centre sweeps across the bounds while its width grows and shrinks.
 * Two repeating ValueAnimators give the position and the width, start at construction and
 * invalidate on every update. setVisible stops them when the drawable is hidden and starts them
 * again when it is shown. A FloatAnimator's progress scales the drawing vertically about the
 * centre.
 */
package app.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class PulseDrawable : Drawable() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * draw reads its progress as the vertical scale, so at 0 the pill is flat and at 1 it is full
     * height.
     */
    val callbackHolder = FloatAnimator(InvalidateAction(this))
    var visible = true

    var color = -16_777_216


    override fun draw(canvas: Canvas) {
        val pulseFactor = (pulseAnimator.animatedValue as? Float) ?: 0f
        val fadeFactor = (fadeAnimator.animatedValue as? Float) ?: 0f
        val drawX = pulseFactor * bounds.width()
        // Example: with width 200, pulse 0.5 and fade 0.7, the centre is at 100 and the width is
        // 140, so the pill spans 30 to 170.
        val drawW = fadeFactor * bounds.width()
        val scaleX = callbackHolder.progress
        val pivotX = bounds.exactCenterX()
        val pivotY = bounds.exactCenterY()

        val sc = canvas.save()
        canvas.scale(1f, scaleX, pivotX, pivotY)
        try {
            paint.color = color
            // Corner radii of half the height make both ends fully round.
            canvas.drawRoundRect(
                drawX - drawW / 2,
                bounds.top.toFloat(),
                drawX + drawW / 2,
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint,
            )
        } finally {
            canvas.restoreToCount(sc)
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        for (animator in arrayOf(pulseAnimator, fadeAnimator)) {
            // Hiding cancels both animators, and showing starts only those not already started, so
            // a running pulse isn't restarted.
            if (!visible) animator.cancel() else if (!animator.isStarted) animator.start()
        }
        return changed
    }

    /**
     * Both animators start at construction and repeat while the drawable is visible, and every
     * update redraws.
     */
    private val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(-0.1f, 1.1f).apply {
        // The range from -0.1 to 1.1 lets the centre begin and end just outside the width,
        // restarting every 800 ms.
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = 800L
        interpolator = LinearInterpolator()
        addUpdateListener { invalidateSelf() }
        start()
    }

    /**
     * The width factor runs from 0.1 to 0.7 and back, taking 1000 ms each way.
     */
    private val fadeAnimator: ValueAnimator = ValueAnimator.ofFloat(0.1f, 0.7f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 1000L
        interpolator = LinearInterpolator()
        addUpdateListener { invalidateSelf() }
        start()
    }

}
