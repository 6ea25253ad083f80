/*
 * Holds a size for each orientation, with a default for every omitted value.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public open class Size(
  public open val portrait: OrientationSize = OrientationSize(),
  public open val landscape: OrientationSize = OrientationSize(),
) {
  /**
   * All four fields default to null, so an absent key and a JSON null read the same.
   */
  @JsonClass(generateAdapter = true)
  public open class OrientationSize(
    @JvmField
    public val width: DimensionSize? = null,
    @JvmField
    public val height: DimensionSize? = null,
    @JvmField
    public val dimensionRatio: String? = null,
    @JvmField
    public val padding: Padding? = null,
  )
}
