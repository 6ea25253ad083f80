package app.adapter

import android.app.Activity

/**
 * A network's consent hook (its GDPR manager), made by UserConsentManager.
 */
interface ConsentAdapter {
    fun onRequestConsent(activity: Activity, consentRequiredFromSDK: Boolean)
}
