/*
 * Pairs a request id with an ad id, both required strings.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestResponse(
    val requestId: String,
    val adId: String
)
