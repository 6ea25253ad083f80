package ir.tapsell.mediation.billboard.ad.draw

import M1.g_2
import M1.i_2
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import u2.Color

/**
 * Every variant carries size, so size can be read without knowing the variant.
 */
sealed interface Placeholder {
    @g_2(name = "size")
    val size: DimensionSize?

    @i_2(generateAdapter = true)
    data class Dots(
        val color: Color?,
        val backgroundColor: Color?,
        override val size: DimensionSize?
    ): Placeholder

    @i_2(generateAdapter = true)
    data class Circular(
        val color: Color?,
        val backgroundColor: Color?,
        override val size: DimensionSize?
    ): Placeholder

    /**
     * name has no default and must always be given. backgroundColor and size may be left out.
     */
    @i_2(generateAdapter = true)
    data class Icon(
        val color: Color?,
        val backgroundColor: Color? = null,
        override val size: DimensionSize? = null,
        val name: String
    ): Placeholder
}
