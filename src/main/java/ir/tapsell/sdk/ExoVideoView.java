/*
 * A player view for ad video that tracks a mute state, maps a percentage volume onto the player's
 * 0–1 volume, and shrinks its measured size to keep the video's aspect ratio. addPlaybackListener
 * needs the player already attached. When playback becomes ready, it applies the starting volume
 * and then posts the aspect-ratio fit to the view's queue. The first volume pass follows the
 * ringer mode. Later passes reapply the stored mute state or the media stream level. Mute changes
 * are reported to an optional VideoMuteListener.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;

import androidx.media3.common.Player;

public class ExoVideoView extends BasePlayerView {

    /**
     * May be null, in which case mute changes are not reported.
     */
    private VideoMuteListener muteListener;

    public interface VideoMuteListener {
        void onMuted();
        void onUnmuted();
    }

    private boolean muted = false;
    public boolean isMuted() {
        return muted;
    }

    public void mute() {
        this.muted = true;
        this.setVolume(0);
        if (this.muteListener != null) this.muteListener.onMuted();
    }

    /**
     * False only until the first applyInitialVolume call, which reads the ringer mode. Later calls
     * take the other branches.
     */
    private boolean volumeChecked = false;

    /**
     * Fits the video inside the view. Example: view 1080x1920 (ratio 0.5625) and video 1920x1080
     * (ratio 1.778). The video is wider, so width stays 1080 and height becomes
     * (int)(1080/1.778)=607. A view not yet sized (0 width or height) is left unchanged.
     */
    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        final float viewAspectRatio = (float) viewWidth / viewHeight;
        final float videoAspectRatio = (float) videoWidth / videoHeight;

        int scaledWidth, scaledHeight;

        if (videoAspectRatio > viewAspectRatio) {
            scaledWidth = viewWidth;
            scaledHeight = (int) (viewWidth / videoAspectRatio);
        } else {
            scaledHeight = viewHeight;
            scaledWidth = (int) (viewHeight * videoAspectRatio);
        }

        this.setMeasuredDimension(scaledWidth, scaledHeight);
        this.requestLayout();
    }

    public void applyInitialVolume() {
        if (!volumeChecked) {
            volumeChecked = true;
            AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                switch (ringerMode) {
                    // Silent and vibrate modes mute. Ringer modes not listed change nothing.
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        this.mute();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        this.unmute();
                        break;
                }
            }
        } else if (this.isMuted()) {
            // Reapplies a stored mute straight to the player and announces onMuted again.
            this.getPlayer().setVolume(0);
            if (this.muteListener != null) this.muteListener.onMuted();
        } else {
            AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Linear mapping here, unlike setVolume. Example: level 7 of 15 gives 700/15=46,
                // so the player volume becomes 0.46.
                int percentage = currentVolume * 100 / maxVolume;
                this.getPlayer().setVolume(percentage / 100f);
                if (this.muteListener != null) this.muteListener.onUnmuted();
            }
        }
    }

    public void addPlaybackListener() {
        if (this.getPlayer() == null) return;
        this.getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                if (playbackState == Player.STATE_READY) {
                    applyInitialVolume();
                    // Posted so the size is read on the view's thread after this callback. Any
                    // failure is logged instead of thrown.
                    post(() -> {
                        if (getPlayer() != null) {
                            try {
                                int vw = getPlayer().getVideoSize().width;
                                int vh = getPlayer().getVideoSize().height;
                                adjustAspectRatio(vw, vh);
                            } catch (Throwable e) {
                                SdkLogger.errorWithTag("TapsellExoPlayer", "adjustAspectRatio failed: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Puts a floor of 20 on the percentage. Example: level 2 of 15 gives 13, so setVolume(20) is
     * used; level 9 of 15 gives 60. Without an AudioManager, nothing changes, not even muted.
     */
    public void unmute() {
        AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            muted = false;
            if(currentVolume * 100 / maxVolume < 20) {
                setVolume(20);
            } else {
                setVolume(currentVolume * 100 / maxVolume);
            }
            if (this.muteListener != null) this.muteListener.onUnmuted();
        }
    }

    public void refreshAspectRatio() {
        if (this.getPlayer() != null) {
            int vw = this.getPlayer().getVideoSize().width;
            int vh = this.getPlayer().getVideoSize().height;
            // Skips the fit while the video size is still unknown, reported as 0x0.
            if (vw > 0 && vh > 0) {
                adjustAspectRatio(vw, vh);
            }
        }
    }

    public ExoVideoView(Context context) {
        super(context);
        this.setKeepScreenOn(true);
    }

    /**
     * Computes 1 - ln(max - percent)/ln(max), where max is the stream's step count. Example with
     * max 15: percent 0 gives 0, so the view is muted. Percent 10 gives 1 - ln5/ln15 ≈ 0.41.
     * Percent 20 makes b negative, so log1 stays 0 and the volume is 1.0.
     */
    private void setVolume(int percent) {
        AudioManager audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int b = maxVolume - percent;
            double log1 = 0;
            if (b > 0) {
                log1 = Math.log(b);
            }
            double log2 = Math.log(maxVolume);
            float result = (float) (1 - (log1 / log2));
            // A result at or below 0.001 counts as muted. The listener is notified on every call,
            // even when the state is unchanged.
            if (result <= 0.001) {
                this.muted = true;
                if (this.muteListener != null) this.muteListener.onMuted();
            } else {
                this.muted = false;
                if (this.muteListener != null) this.muteListener.onUnmuted();
            }
            if (this.getPlayer() != null) {
                try {
                    this.getPlayer().setVolume(result);
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public Player getPlayer() {
        return super.getPlayer();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-fits the video after a rotation or other configuration change.
        refreshAspectRatio();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits the video whenever the view is resized.
        refreshAspectRatio();
    }

    public void setMuteListener(VideoMuteListener muteListener) {
        this.muteListener = muteListener;
    }
}
