/*
 * Turns a list of Animation descriptions into ObjectAnimators on one View and plays them all at
 * once. playAnimations walks the list and builds one animator for each non-empty value list, then
 * hands each animator to applyConfig for its duration, repeat and easing. Rotation and Scale also
 * write the view's pivot before their animators exist, so the pivot is state shared on the view.
 * The collected animators start together in one AnimatorSet. If none were built, nothing starts
 * and a debug line is logged.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.billboard.LogTags
import logging.Logger2

/**
 * Applies the animation configuration to the ObjectAnimator.
 */
fun applyConfig(animator: ObjectAnimator, config: AnimationConfig) {
    animator.duration = config.duration.toMillis()
    // INFINITE is a repeat count, not a repeat mode (it was set as the mode): endless restarts.
    animator.repeatCount = if (config.repeatMode == RepeatMode.INFINITE) ObjectAnimator.INFINITE else config.repeatCount
    // REVERSE plays every other repetition backwards. INFINITE has no mode of its own, so it loops
    // from the start, and its endless count comes from the line above.
    animator.repeatMode = when (config.repeatMode) {
        RepeatMode.RESTART -> ObjectAnimator.RESTART
        RepeatMode.REVERSE -> ObjectAnimator.REVERSE
        RepeatMode.INFINITE -> ObjectAnimator.RESTART
    }
    // Each enum value maps to a new platform interpolator with default parameters; the when is
    // exhaustive, so a new Interpolator value will not compile until it is mapped here.
    animator.interpolator = when (config.interpolator) {
        Interpolator.LINEAR -> LinearInterpolator()
        Interpolator.ACCELERATE -> AccelerateInterpolator()
        Interpolator.DECELERATE -> DecelerateInterpolator()
        Interpolator.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        Interpolator.BOUNCE -> BounceInterpolator()
        Interpolator.OVERSHOOT -> OvershootInterpolator()
        Interpolator.ANTICIPATE -> AnticipateInterpolator()
        Interpolator.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        // With one cycle the value swings out and comes back, so the animation ends where it
        // began.
        Interpolator.CYCLE -> CycleInterpolator(1F)
    }
}

/**
 * Applies a list of animations to the target view.
 */
object AnimationHelper {
/**
 * Runs in the view's receiver scope, so width, height, pivotX and pivotY below are the view's own
 * properties; it returns Unit whether or not anything starts.
 */
fun playAnimations(view: View, animations: List<Animation>) = with(view) {
    val animatorList = mutableListOf<ObjectAnimator>()

    animations.forEach { anim ->
        when (anim) {
            is Animation.Rotation -> {
                val key = AnimatedProperty.ROTATION
                // The pivot is a fraction of the current size: width 200 and pivotX 0.5 give 100
                // px, and before layout the width is 0, so the pivot lands at 0. It is written
                // even when values are empty, and a later Rotation or Scale in the list overwrites
                // the pivot of earlier ones.
                pivotX = width * anim.pivotX
                pivotY = height * anim.pivotY
                // An empty list is skipped. A single value animates from the property's current
                // value to that value, and several values act as keyframes spread evenly over the
                // duration.
                anim.values.takeIf { it.isNotEmpty() }?.let { values ->
                    val animator = ObjectAnimator.ofFloat(this, key.value, *values.toFloatArray())
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
            }

            is Animation.Scale -> {
                pivotX = width * anim.pivotX
                pivotY = height * anim.pivotY

                // X and Y become separate animators that share one config, so leaving one list
                // empty leaves that axis alone.
                anim.xValues.takeIf { it.isNotEmpty() }?.let { xValues ->
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_X.value,
                        *xValues.toFloatArray()
                    )
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
                anim.yValues.takeIf { it.isNotEmpty() }?.let { yValues ->
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.SCALE_Y.value,
                        *yValues.toFloatArray()
                    )
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
            }

            is Animation.Translation -> {
                // Translation does not touch the pivot; its offsets are relative to the view's
                // laid-out position.
                anim.xValues.takeIf { it.isNotEmpty() }?.let { xValues ->
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_X.value,
                        *xValues.toFloatArray()
                    )
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
                anim.yValues.takeIf { it.isNotEmpty() }?.let { yValues ->
                    val animator = ObjectAnimator.ofFloat(
                        this,
                        AnimatedProperty.TRANSLATION_Y.value,
                        *yValues.toFloatArray()
                    )
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
            }

            is Animation.Fade -> {
                // Nulls are dropped before the emptiness check, so a list holding only nulls gives
                // no animator.
                anim.values.filterNotNull().takeIf { it.isNotEmpty() }?.let { alphaValues ->
                    val animator =
                        ObjectAnimator.ofFloat(this, AnimatedProperty.ALPHA.value, *alphaValues.toFloatArray())
                    applyConfig(animator, anim.config)
                    animatorList.add(animator)
                }
            }
        }
    }

    // Reached when the input is empty or every entry had empty value lists; any pivot already
    // written stays on the view.
    if (animatorList.isEmpty()) {
        Logger2.debug(
            LogTags.BILLBOARD_ANIMATION,
            LogTags.CODE_EXECUTION_FAILED,
            "No valid animators found for the given animations."
        )
        return@with
    }

    // All animators start together, but each keeps its own duration, repeat and interpolator, so
    // they may finish at different times.
    val animatorSet = AnimatorSet().apply { playTogether(animatorList.toList()) }
    animatorSet.start()
}
}
