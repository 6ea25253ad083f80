/*
 * Animates progress linearly between 1 and 0 over 400 ms and calls update on every frame.
 * onVisibilityChanged starts an animation only when the direction flips: true runs 0→1, false runs
 * 1→0. Because reversed starts true, a first call with true does nothing.
 */
package app.billboard

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FloatAnimator(update: () -> Unit) {
    var reversed = true
    var progress = 1f

    val animator =
            ValueAnimator.ofFloat(1f).apply {
                duration = 400
                interpolator = LinearInterpolator()

                addUpdateListener {
                    progress = it.animatedValue as Float
                    update()
                }
            }

    fun onVisibilityChanged(reverse: Boolean) {
        if (reversed == reverse) return
        reversed = reverse

        animator.setFloatValues(*if (reverse) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f))
        animator.start()
    }
}
