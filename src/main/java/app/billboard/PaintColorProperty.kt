package app.billboard

import kotlin.jvm.internal.MutablePropertyReference0Impl

class PaintColorProperty(receiver: PaintDrawable) :
  MutablePropertyReference0Impl(receiver, PaintDrawable::class.java, "color", "getColor()I", 0) {
  override fun set(value: Any?) {
    val drawable = receiver as PaintDrawable
    val colorValue = (value as Number).toInt()
    // Stored color and paint color are kept equal before redrawing.
    drawable.color = colorValue
    drawable.paint.color = colorValue
    drawable.invalidateSelf()
  }

  override fun get(): Any? {
    return (receiver as PaintDrawable).color
  }
}
