/*
 * Animates a float smoothly towards a target over 800 ms and calls the updater on every frame.
 * currentValue holds the latest target and animatedValue holds the value shown now.
 */
package app.billboard

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

/**
 * Helper class to manage smooth value transitions with ValueAnimator
 */
class ProgressAnimator(interpolator: TimeInterpolator, updater: () -> Unit) {
    private val animator = ValueAnimator.ofFloat(1f).apply {
        duration = 800L
        this.interpolator = interpolator
        addUpdateListener {
            this@ProgressAnimator.animatedValue = it.animatedValue as Float
            updater()
        }
    }

    var currentValue: Float = 0f
    var animatedValue: Float = 0f

    fun animateTo(target: Float) {
        // Repeating the same target is ignored, so an animation already running toward it is not
        // restarted.
        if(target == currentValue) {
            return
        }
        currentValue = target
        if (animator.isRunning) {
            animator.cancel()
        }
        // Starting from animatedValue, not the old target, means an interrupted animation
        // continues from where it was drawn, without a jump.
        animator.setFloatValues(animatedValue, target)
        animator.start()
    }
}
