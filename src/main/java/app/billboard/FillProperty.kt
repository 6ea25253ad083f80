/*
 * Acts as a bound, writable property reference to a ProgressArcDrawable's fill flag.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to ProgressArcDrawable.fill
class FillProperty(
    receiver: ProgressArcDrawable,
) : MutablePropertyReference0Impl(receiver, ProgressArcDrawable::class.java, "fill", "getFill()Z", 0) {

    /**
     * A non-Boolean value fails the cast, and invalidateSelf makes the drawable redraw with the
     * new fill.
     */
    override fun set(o: Any?) {
        val drawable = receiver as ProgressArcDrawable
        drawable.fill = o as Boolean
        drawable.invalidateSelf()
    }

    override fun get(): Any? = (receiver as ProgressArcDrawable).fill
}
