/*
 * Subclass of PlaybackPosition that passes 0 to its parent, with one shared instance created at
 * class load.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackStart extends TriggerTime.VideoRelative.PlaybackPosition {
    public static final PlaybackStart instance;

    static {
        instance = new PlaybackStart();
    }

    public PlaybackStart() {
        super(0);
    }
}
