/*
 * Carries an ad id and a message, both required strings.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedShowResponse(
    val adId: String,
    val message: String
)
