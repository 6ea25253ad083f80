/*
 * Describes a waterfall request body: connection type, nullable carrier, privacy settings that
 * default to PrivacySettings.createDefault(), and optional extra params, each under its own JSON
 * key.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterfallRequest(
        @Json(name = "connectionType") val connectionType: String,
        @Json(name = "carrier") val carrier: String?,
        @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettings.createDefault(),
        @Json(name = "extraParams") val extraParams: ExtraParams? = null
)
