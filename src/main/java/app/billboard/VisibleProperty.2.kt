/*
 * Property reference for a ProgressDrawable's visibility. Setting it stores the flag and passes it
 * to the size animator, without invalidating the drawable itself.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

class VisibleProperty(receiver: ProgressDrawable) :
  MutablePropertyReference0Impl(receiver, ProgressDrawable::class.java, "visible", "getVisible()Z", 0) {
  override fun set(value: Any?) {
    val drawable = receiver as ProgressDrawable
    val visibleValue = value as Boolean
    drawable.visible = visibleValue
    drawable.sizeAnimator.setVisible(visibleValue)
  }

  override fun get(): Any? {
    return (receiver as ProgressDrawable).visible
  }
}
