/*
 * Defines four animation kinds as a sealed family, each holding its value lists and an
 * AnimationConfig for timing.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Animation {
    /**
     * The JSON keys xvalues and yvalues are lowercase, and pivotX and pivotY fall back to 0.5f
     * when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "xvalues")
        val xValues: List<Float>,
        @Json(name = "yvalues")
        val yValues: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "xvalues")
        val xValues: List<Float>,
        @Json(name = "yvalues")
        val yValues: List<Float>,
        val config: AnimationConfig
    ) : Animation

    /**
     * Fade alone allows null entries in its values list.
     */
    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float?>,
        val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig
    ) : Animation
}
