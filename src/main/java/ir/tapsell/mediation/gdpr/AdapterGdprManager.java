package ir.tapsell.mediation.gdpr;

import app.adapter.ConsentAdapter;

import android.app.Activity;

import ir.tapsell.mediation.adnetwork.adapter.init.MediationAdapter;

/**
 * GDPR consent handler for ad network adapters.
 */
public abstract class AdapterGdprManager<T extends MediationAdapter> implements ConsentAdapter {

    /** Forwards the user's consent decision to {@link #setUserConsent(Activity, boolean)}. */
    @Override
    public void onRequestConsent(Activity activity, boolean granted) {
        // Subclasses only implement setUserConsent; the same activity and decision are passed on
        // unchanged.
        setUserConsent(activity, granted);
    }

    /** Notifies the ad network of the user's consent decision. */
    public abstract void setUserConsent(Activity activity, boolean granted);
}
