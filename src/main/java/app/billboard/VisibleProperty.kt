/*
 * Bound, writable property reference to a ProgressArcDrawable's visible flag that also animates
 * its size to match.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ProgressArcDrawable.visible
class VisibleProperty(
    receiver: ProgressArcDrawable,
) : MutablePropertyReference0Impl(receiver, ProgressArcDrawable::class.java, "visible", "getVisible()Z", 0) {

    override fun set(o: Any?) {
        val drawable = receiver as ProgressArcDrawable
        // A non-Boolean value fails this cast before the drawable changes.
        val z = o as Boolean
        drawable.visible = z
        drawable.sizeAnimator.animate(z)
    }

    override fun get(): Any? = (receiver as ProgressArcDrawable).visible
}
