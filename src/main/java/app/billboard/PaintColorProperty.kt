/*
 * Property reference for a SpinnerDrawable's color. Setting it updates both the stored color and
 * the paint's color, then invalidates so the spinner redraws with it.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

class PaintColorProperty(receiver: SpinnerDrawable) :
  MutablePropertyReference0Impl(receiver, SpinnerDrawable::class.java, "color", "getColor()I", 0) {
  override fun set(value: Any?) {
    val drawable = receiver as SpinnerDrawable
    val colorValue = (value as Number).toInt()
    drawable.color = colorValue
    drawable.paint.color = colorValue
    drawable.invalidateSelf()
  }

  override fun get(): Any? {
    return (receiver as SpinnerDrawable).color
  }
}
