/*
 * Keeps the user's consent status as an int preference that defaults to UNKNOWN's ordinal. On
 * creation it copies the stored value into UserConsent, so the global status starts out matching
 * storage.
 */
package app.waterfall

import consent.ConsentStatus
import consent.UserConsent
import ads.runtime.PersistentStorage
import ir.tapsell.mediation.LogTags
import logging.Logger2

class ConsentStatusStore(tapsellStorage: PersistentStorage) {

    var consentStatus: Int by
        tapsellStorage.intPreference("tapsell_user_consent_status", ConsentStatus.UNKNOWN.ordinal)

    init {
        Logger2.trace(
            LogTags.mediatorTag,
            "storedConsentStatus: ${ConsentStatus.fromValue(consentStatus)}"
        )
        UserConsent.userConsentStatus = ConsentStatus.fromValue(consentStatus)
    }
}
