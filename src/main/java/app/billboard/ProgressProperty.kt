/*
 * Bound, writable property reference to a ProgressArcDrawable's progress that also drives its
 * sweep animation.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ProgressArcDrawable.progress
class ProgressProperty(
    receiver: ProgressArcDrawable,
) : MutablePropertyReference0Impl(receiver, ProgressArcDrawable::class.java, "progress", "getProgress()F", 0) {

    override fun set(o: Any?) {
        val drawable = receiver as ProgressArcDrawable
        // Accepts any Number, so an Int or a Double works too, and the sweep animator then moves
        // toward the stored value.
        val f = (o as Number).toFloat()
        drawable.progress = f
        drawable.sweepAnimator.animateTo(f)
    }

    override fun get(): Any? = (receiver as ProgressArcDrawable).progress
}
