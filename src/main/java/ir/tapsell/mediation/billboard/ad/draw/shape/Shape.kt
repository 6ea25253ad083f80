/*
 * A closed set of shape variants: a fixed circle, or a rounded shape that carries a radius, each
 * tagged with its ShapeType value.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class Shape(@Json(name = "type") shapeType: ShapeType) {
  object Circle : Shape(shapeType = ShapeType.Circle)

  @JsonClass(generateAdapter = true)
  data class Rounded(@Json(name = "radius") val radius: Int) : Shape(shapeType = ShapeType.Rounded)

  enum class ShapeType {
    Rounded,
    Circle
  }
}
