/*
 * Forwards the user's GDPR consent choice to the legacy Tapsell SDK after logging it; the activity
 * argument is not used.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import adapter.legacy.LegacyAdapterComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell
import logging.Logger2

internal class LegacyGdprManager : AdapterGdprManager<LegacyAdapterComponent>() {
    override fun setUserConsent(activity: Activity?, isConsentProvided: Boolean) {
        Logger2.debug("Legacy", "setUserConsent: $isConsentProvided")
        Tapsell.setGDPRConsent(isConsentProvided)
    }

}
