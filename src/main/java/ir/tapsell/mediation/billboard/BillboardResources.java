/*
 * Integer resource identifiers for the billboard module, grouped by resource kind into nested
 * drawable, id and layout classes, so code refers to icons, player views and the player layout by
 * name rather than by number.
 */
package ir.tapsell.mediation.billboard;

public final class BillboardResources {
    public static final class drawable {
        public static int _tpsl_ic_chevron_left = 2131230729;
        public static int _tpsl_ic_circle = 2131230730;
        public static int _tpsl_ic_dismiss = 2131230731;
        public static int _tpsl_ic_drag = 2131230732;
        public static int _tpsl_ic_speaker_off = 2131230733;
        public static int _tpsl_ic_speaker_on = 2131230734;
        public static int _tpsl_ic_star = 2131230735;
    }

    public static final class id {
        public static int billboard_player_content_frame = 2131361916;
        public static int billboard_player_shutter = 2131361917;
    }

    public static final class layout {
        public static int player_view = 2131558510;
    }

    private BillboardResources() {
    }
}
