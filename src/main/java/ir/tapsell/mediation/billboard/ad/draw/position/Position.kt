/*
 * Describes where an element sits, with separate settings for portrait and landscape; each side
 * may be anchored to a side of another element found by tag, plus a margin.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition(),
) {
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null,
    )

    @JsonClass(generateAdapter = true)
    data class SidePosition(
        val elementTag: String,
        val elementSide: Side,
        val margin: Int,
    )

    enum class Side(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4)
    }
}
