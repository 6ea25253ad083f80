package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonClass

/**
 * The answer of the user id request.
 */
@JsonClass(generateAdapter = true)
data class UserIdResponse(
    val userId: String
)
