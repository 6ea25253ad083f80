package app.waterfall

import consent.ConsentStatus
import ads.runtime.PersistentStorage
import ads.runtime.ValueStore
import ir.tapsell.mediation.LogTags
import logging.Logger2

internal class ConsentStatusStore(tapsellStorage: PersistentStorage) {

    /**
     * The stored value is the enum ordinal as an Int, and defaults to UNKNOWN when nothing is
     * stored.
     */
    private val consentStatus: ValueStore =
        tapsellStorage.intPreference("tapsell_user_consent_status", ConsentStatus.UNKNOWN.ordinal)
    private var storedConsentStatus: Int by consentStatus

    init {
        Logger2.trace(
            LogTags.mediatorTag,
            "storedConsentStatus: ${ConsentStatus.fromValue(storedConsentStatus)}"
        )
    }
}
