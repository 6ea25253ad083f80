package ir.tapsell.mediation.ad.waterfall

import adtype.AdRequestCallback
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * A zone's waterfall: the ad networks to try, in order. Stored per zone under "ad-waterfall".
 */
@JsonClass(generateAdapter = true)
data class Waterfall(
    @Json(name = "id") val id: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "type") val type: AdRequestCallback,
    @Json(name = "adNetworkConfigs") val adNetworkConfigs: List<AdNetworkAdConfig>
)
