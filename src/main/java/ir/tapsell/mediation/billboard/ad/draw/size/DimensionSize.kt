/*
 * Models one layout dimension as a percentage, an exact integer, wrap-content or match-constraint;
 * DimensionSizeType lists the same four kinds as enum constants.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

sealed class DimensionSize {

    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float) : DimensionSize()

    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : DimensionSize()

    object WrapContent : DimensionSize()

    object MatchConstraint : DimensionSize()

    enum class DimensionSizeType {
        PERCENTAGE,
        EXACT,
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
    }

}
