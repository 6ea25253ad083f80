/*
 * Prompts for consent only when no status is known. If the current status is unknown, it asks the
 * consent manager whether a choice applies for UNKNOWN, records that flag and requests consent
 * with it.
 */
package app.waterfall

import android.app.Activity
import consent.UserConsent
import consent.ConsentStatus

class ConsentUpdateAction(
    private val consentModule: ConsentModule,
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        val userConsentManager = consentModule.userConsentHandler
        val activity = activity

        UserConsent.run {
            // Any status other than unknown makes this action do nothing.
            if(currentStatus().isUnknown) {
                // The question uses UNKNOWN directly, matching the check above, rather than
                // reading the status again.
                val localShouldOfferChoice = userConsentManager.hasConsent(ConsentStatus.UNKNOWN)
                setShouldOfferChoice(localShouldOfferChoice)

                userConsentManager.requestConsent(activity, localShouldOfferChoice)
            }
        }
    }
}
