/*
 * Holds one ad network's settings as read from JSON, where the keys appKey and appId fill key and
 * id; id defaults to null and timeout to one minute.
 */
package ir.tapsell.mediation.adnetwork.config

import app.util.Duration
import app.util.Clock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
        @Json(name = "name")
        val name: AdNetwork.Name,
        @Json(name = "appKey")
        val key: String,
        @Json(name = "appId")
        val id: String? = null,
        @Json(name = "timeout")
        val timeout: Duration = Clock.minutes(1)
)
