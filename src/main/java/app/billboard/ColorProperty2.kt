/*
 * Property reference for a ProgressDrawable's color. Setting it converts any Number to an Int and
 * invalidates the drawable so it redraws.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

class ColorProperty2(receiver: ProgressDrawable) :
  MutablePropertyReference0Impl(receiver, ProgressDrawable::class.java, "color", "getColor()I", 0) {
  override fun set(value: Any?) {
    val drawable = receiver as ProgressDrawable
    drawable.color = (value as Number).toInt()
    drawable.invalidateSelf()
  }

  override fun get(): Any? {
    return (receiver as ProgressDrawable).color
  }
}
