/*
 * Holds media layout sizes for the portrait and landscape orientations. Each is a
 * MediaOrientationSize, which adds a resize mode, FIT by default, to the base orientation size
 * fields. Equality, hashing and toString depend only on those two orientation values.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.utils.view.ResizeMode

@JsonClass(generateAdapter = true)
class MediaSize(portrait: MediaOrientationSize, landscape: MediaOrientationSize) :
    Size(portrait = portrait, landscape = landscape) {
    override val portrait: MediaOrientationSize
    override val landscape: MediaOrientationSize


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaSize) {
            return false
        }
        val mediaSize = other
        // Two MediaSize objects are equal only when both portrait and landscape match; portrait is
        // compared first.
        return if (portrait != mediaSize.portrait) {
            false
        } else landscape == mediaSize.landscape
    }

    override fun hashCode(): Int {
        // Combines the hashes as portrait hash times 31 plus landscape hash; for example, hashes 2
        // and 5 give 67.
        var result = portrait.hashCode() * 31
        result = result + landscape.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaSize(portrait=$portrait, landscape=$landscape)"
    }

    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ResizeMode = ResizeMode.FIT
    ) : OrientationSize(width = width, height = height, dimensionRatio = dimensionRatio, padding = padding)

    init {
        this.portrait = portrait
        this.landscape = landscape
    }
}
