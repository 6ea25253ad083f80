/*
 * Records the user's consent answer and re-evaluates whether a choice should be offered. It maps
 * the granted flag to a status, stores that status both persistently and in memory, and derives
 * the offer-choice flag from it. It then passes that flag to the consent manager's request.
 */
package app.waterfall

import android.app.Activity
import consent.UserConsent
import ir.tapsell.mediation.LogTags
import logging.Logger2

class ConsentStoreAction(
    private val consentModule: ConsentModule,
    private val activity: Activity,
    private val granted: Boolean
) : Function0<Unit> {
    override fun invoke() {
        val userConsentManager = consentModule.userConsentHandler
        val activity = activity
        val granted = granted

        UserConsent.run {
            val status = statusOf(granted)
            val consentStore = userConsentManager.userConsentStorage
            Logger2.debug(LogTags.mediatorTag, "storeConsentStatus: $status")
            // The status is persisted by its ordinal
            consentStore.consentStatus = status.ordinal
            // The in-memory status and the stored ordinal hold the same value after this step.
            userConsentStatus = status
            // The offer-choice flag is derived from the new status, not from the status held
            // before this action.
            val shouldOfferChoice = userConsentManager.hasConsent(status)
            setShouldOfferChoice(shouldOfferChoice)
            userConsentManager.requestConsent(activity, shouldOfferChoice)
        }
    }
}
