package ir.tapsell.mediation.billboard;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_circle = 2131165379;
        public static final int ic_dismiss = 2131165380;
        public static final int ic_speaker_off = 2131165390;
        public static final int ic_speaker_on = 2131165391;

    }

    public static final class id {
        private id() {
        }

        public static final int billboard_player_content_frame = 2131296380;
        public static final int billboard_player_shutter = 2131296381;

    }

    public static final class layout {
        private layout() {
        }

        public static final int player_view = 2131492995;

    }
}
