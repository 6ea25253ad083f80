package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import consent.UserConsentStatus

/**
 * The two consent fields are required. installationSource is nullable but has no default, so the
 * adapter must pass it explicitly.
 */
@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus") val userConsentStatus: UserConsentStatus,
    @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
    @Json(name = "installationSource") val installationSource: String?
)
