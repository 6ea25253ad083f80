/*
 * Forwards the user's GDPR consent answer to the Tapsell SDK on behalf of the legacy adapter:
 * setUserConsent logs the boolean under the legacy log tag, then passes it to
 * Tapsell.setGDPRConsent.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr;

import logging.Logger2;

import android.app.Activity;

import ir.tapsell.mediation.gdpr.AdapterGdprManager;
import ir.tapsell.sdk.Tapsell;

import adapter.legacy.LegacyAdapter;
import adapter.legacy.LegacyLogTags;

public final class LegacyGdprManager extends AdapterGdprManager<LegacyAdapter> {
    @Override
    public void setUserConsent(Activity activity, boolean hasConsent) {
        Logger2.instance.log(
                LegacyLogTags.tag,
                "setUserConsent: " + hasConsent
        );

        Tapsell.setGDPRConsent(hasConsent);
    }
}
