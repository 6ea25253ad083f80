/*
 * Moshi model of the consent state. createDefault reads the current values from UserConsent, and
 * the == true check turns anything but true, null included, into false.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import consent.ConsentStatus
import consent.UserConsent

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus") val userConsentStatus: ConsentStatus,
    @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
    @Json(name = "installationSource") val installationSource: String?
) {
    /** The consent state of this run (consent.UserConsent). */
    companion object Defaults {
        fun createDefault() = PrivacySettings(
            UserConsent.userConsentStatus,
            UserConsent.sdkConsentStatus.value == true,
            UserConsent.installationSource
        )
    }
}
