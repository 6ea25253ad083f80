/*
 * Models three placeholder variants, dots, circular and icon, each with an optional color,
 * background color and size; Moshi generates an adapter for each.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import color.Color

sealed interface Placeholder {
    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Dots(
        val color: Color?,
        val backgroundColor: Color? = null,
        override val size: DimensionSize? = null
    ): Placeholder

    @JsonClass(generateAdapter = true)
    data class Circular(
        val color: Color?,
        val backgroundColor: Color? = null,
        override val size: DimensionSize? = null
    ): Placeholder

    /**
     * Icon adds a name that has no default, unlike the other fields, so it cannot be left out when
     * one is constructed.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        val color: Color?,
        val backgroundColor: Color? = null,
        override val size: DimensionSize? = null,
        val name: String
    ): Placeholder
}
