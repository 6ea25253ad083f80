/*
 * Adds native-ad event reporting to the base suggestion: a click, the doing stage and the done
 * stage each send every tracking URL listed on the creative through TrackingUrlSender. Each event
 * has a reported flag kept in the base class, so repeat calls send nothing once it is set. Doing
 * and done use the creative's own trackers only when a creative, a suggestion id and a non-empty
 * tracker list all exist; otherwise the base class handles the report.
 */
package ir.tapsell.sdk.models.suggestions;

import android.content.Context;

import ir.tapsell.sdk.models.creatives.NativeBaseCreativeModel;
import ir.tapsell.sdk.TrackingUrlSender;

public abstract class NativeAdSuggestion<T extends NativeBaseCreativeModel> extends BaseAdSuggestion<T> {

    private void reportClick(Context context) {
        for (String path : getCreative().getThirdPartyTrackingUrls()) {
            TrackingUrlSender.send(path, context);
        }
    }

    private void reportDoing(Context context) {
        for (String path : getCreative().getDoingTrackers()) {
            TrackingUrlSender.send(path, context);
        }
    }

    private void reportDone(Context context) {
        for (String path : getCreative().getDoneTrackers()) {
            TrackingUrlSender.send(path, context);
        }
    }

    /**
     * True only when a creative exists and its rate is non-null.
     */
    public boolean isAppInstallation() {
        return getCreative() != null && getCreative().getRate() != null;
    }

    public void reportAdIsClick(Context context) {
        // The flag is set before the tracker check, so a click with no tracker URLs still counts
        // as reported and later calls send nothing.
        if (isClickReported()) return;
        setClickIsReported(true);
        if (getCreative() != null && getCreative().getThirdPartyTrackingUrls() != null) {
            reportClick(context);
        }
    }

    @Override
    public void reportAdIsDoing(Context context) {
        // If any condition fails, for example an empty doing-tracker list, the base implementation
        // handles the report instead.
        if (getCreative() != null && getSuggestionId() != null && getCreative().getDoingTrackers() != null &&
                getCreative().getDoingTrackers().size() != 0) {
            // The reported flag is checked only inside this branch, so only calls that would send
            // trackers read and set it here.
            if (isDoingReported()) return;
            setDoingIsReported(true);
            reportDoing(context);
        } else
            super.reportAdIsDoing(context);
    }

    @Override
    public void reportAdIsDone(Context context) {
        if (getCreative() != null && getSuggestionId() != null && getCreative().getDoneTrackers() != null &&
                getCreative().getDoneTrackers().size() != 0) {
            if (isDoneReported()) return;
            setDoneIsReported(true);
            reportDone(context);
        } else
            super.reportAdIsDone(context);
    }
}
