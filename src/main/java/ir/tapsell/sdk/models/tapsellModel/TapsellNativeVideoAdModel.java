/*
 * Native video ad model that holds its suggestion with the playback and UI state a player reads
 * and writes between events. Every field has a plain getter and setter with no checks, so the
 * calling code alone keeps the fields consistent. A fresh model starts unpaused, not started, not
 * auto-starting, unmuted, never shown, at zero percent, with both buttons enabled and no known
 * duration.
 */
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

/**
 * Model holding a native video ad suggestion and its playback state.
 */

public class TapsellNativeVideoAdModel extends TapsellAdModel<NativeVideoAdSuggestion> {

    private boolean paused = false;
    private boolean videoStarted = false;
    private boolean autoStartVideo = false;
    /**
     * Unlike the other flags, the full-screen button starts enabled and stays enabled until a
     * caller turns it off.
     */
    private boolean fullScreenBtnEnabled = true;
    /**
     * The mute button also starts enabled; this is separate from whether the video itself is
     * muted.
     */
    private boolean muteVideoBtnEnabled = true;
    private boolean muteVideo = false;
    /**
     * Stays false until a caller sets it, and nothing here sets it back.
     */
    private boolean shownOnce = false;
    /**
     * Boxed so that null can mean no duration has been set; callers must check for null before
     * unboxing.
     */
    private Integer videoDuration = null;
    /**
     * Progress as a whole number, starting at 0; the setter does not limit it to any range.
     */
    private int currentPercentage = 0;
    private NativeVideoAdSuggestion adSuggestion;

    public int getCurrentPercentage() {
        return currentPercentage;
    }

    /**
     * May return null when no duration has been set yet.
     */
    public Integer getVideoDuration() {
        return videoDuration;
    }

    public boolean isAutoStartVideo() {
        return autoStartVideo;
    }

    public boolean isFullScreenBtnEnabled() {
        return fullScreenBtnEnabled;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public boolean isMuteVideoBtnEnabled() {
        return muteVideoBtnEnabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isShownOnce() {
        return shownOnce;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public void setAutoStartVideo(boolean autoStartVideo) {
        this.autoStartVideo = autoStartVideo;
    }

    public void setCurrentPercentage(int currentPercentage) {
        // Stores the value exactly as given, so a negative value or one above 100 is kept as it
        // is.
        this.currentPercentage = currentPercentage;
    }

    public void setFullScreenBtnEnabled(boolean fullScreenBtnEnabled) {
        this.fullScreenBtnEnabled = fullScreenBtnEnabled;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public void setMuteVideoBtnEnabled(boolean muteVideoBtnEnabled) {
        this.muteVideoBtnEnabled = muteVideoBtnEnabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setShownOnce(boolean shownOnce) {
        this.shownOnce = shownOnce;
    }

    /**
     * Passing null returns the duration to its unset state.
     */
    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted = videoStarted;
    }

    @Override
    public NativeVideoAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    @Override
    public void setAdSuggestion(NativeVideoAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }
}
