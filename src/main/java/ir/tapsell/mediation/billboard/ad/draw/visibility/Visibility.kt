/*
 * Holds per-orientation display flags, read from JSON through a Moshi-generated adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Visibility(
    val portrait: Boolean,
    val landscape: Boolean,
)
