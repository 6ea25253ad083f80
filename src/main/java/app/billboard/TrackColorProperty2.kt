/*
 * Property reference for a ProgressDrawable's track color. Setting it converts any Number to an
 * Int and invalidates the drawable so the track redraws.
 */
package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

class TrackColorProperty2(receiver: ProgressDrawable) :
  MutablePropertyReference0Impl(receiver, ProgressDrawable::class.java, "trackColor", "getTrackColor()I", 0) {
  override fun set(value: Any?) {
    val drawable = receiver as ProgressDrawable
    drawable.trackColor = (value as Number).toInt()
    drawable.invalidateSelf()
  }

  override fun get(): Any? {
    return (receiver as ProgressDrawable).trackColor
  }
}
