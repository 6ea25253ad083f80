/*
 * Holds one ad network's name, app key, optional app id and a timeout that defaults to
 * Clock.minutes(1), each read from its own JSON key.
 */
package ir.tapsell.mediation.network.model

import app.util.Duration
import app.util.Clock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
    @Json(name = "name") val name: String,
    @Json(name = "appKey") val key: String,
    @Json(name = "appId") val id: String? = null,
    @Json(name = "timeout") val timeout: Duration = Clock.minutes(1)
)
