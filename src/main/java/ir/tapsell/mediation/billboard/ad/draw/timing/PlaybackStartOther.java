/*
 * Subclass of PlaybackPosition that always passes 0 to its parent, with one shared instance
 * created at class load.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackStartOther extends TriggerTime.VideoRelative.PlaybackPosition {
    public static final PlaybackStartOther instance;

    static {
        instance = new PlaybackStartOther();
    }

    public PlaybackStartOther() {
        super(0);
    }
}
