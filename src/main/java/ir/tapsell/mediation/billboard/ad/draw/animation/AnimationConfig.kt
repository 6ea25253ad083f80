/*
 * Holds the timing settings that every Animation kind carries; none of its four fields has a
 * default.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass

import app.util.Duration

@JsonClass(generateAdapter = true)
data class AnimationConfig(
    val duration: Duration,
    val repeatCount: Int,
    val repeatMode: RepeatMode,
    val interpolator: Interpolator
)
