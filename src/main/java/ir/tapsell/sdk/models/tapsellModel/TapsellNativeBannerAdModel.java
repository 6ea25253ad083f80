/*
 * Native banner ad model that keeps its suggestion together with the mutable state for tracking
 * on-screen time. Callers read and write the accumulated time and the countdown flag through plain
 * accessors, and this class adds no logic between them.
 */
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.NativeBannerAdSuggestion;

/**
 * Model holding a native banner ad suggestion and its on-screen time state.
 */
public class TapsellNativeBannerAdModel extends TapsellAdModel<NativeBannerAdSuggestion> {

    /**
     * Accumulated on-screen time, starting at zero; the class fixes no unit, so every caller must
     * use the same one.
     */
    private long totalTimeOnScreen = 0;
    /**
     * False until a caller marks the countdown as started; nothing here resets it or ties it to
     * the time value.
     */
    private boolean isTotalTimeCountdownStarted = false;
    private NativeBannerAdSuggestion adSuggestion;

    public long getTotalTimeOnScreen() {
        return totalTimeOnScreen;
    }

    public boolean isTotalTimeCountdownStarted() {
        return isTotalTimeCountdownStarted;
    }

    public void setTotalTimeCountdownStarted(boolean totalTimeCountdownStarted) {
        isTotalTimeCountdownStarted = totalTimeCountdownStarted;
    }

    /**
     * Overwrites the total rather than adding to it, so callers must pass the already-summed
     * value.
     */
    public void setTotalTimeOnScreen(long totalTimeOnScreen) {
        this.totalTimeOnScreen = totalTimeOnScreen;
    }

    @Override
    public NativeBannerAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    @Override
    public void setAdSuggestion(NativeBannerAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

}
