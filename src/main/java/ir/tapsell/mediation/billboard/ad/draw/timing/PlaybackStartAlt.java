/*
 * Subclass of PlaybackPosition that passes 0 to its parent, with one shared instance created at
 * class load.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing;

public final class PlaybackStartAlt extends TriggerTime.VideoRelative.PlaybackPosition {
    public static final PlaybackStartAlt instance;

    static {
        instance = new PlaybackStartAlt();
    }

    public PlaybackStartAlt() {
        super(0);
    }
}
