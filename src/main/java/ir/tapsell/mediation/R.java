package ir.tapsell.mediation;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_rounded_corners = 2131165339;
        public static final int bg_rounded_corners_green = 2131165340;
        public static final int bg_rounded_corners_stroke = 2131165341;
        public static final int bg_rounded_corners_top = 2131165342;
        public static final int logo_gdpr_tapsell = 2131165394;

    }

    public static final class id {
        private id() {
        }

        public static final int imgLogo = 2131296497;
        public static final int rvContent = 2131296772;
        public static final int rvHeader = 2131296773;
        public static final int tapsell_native_ad_cta = 2131296849;
        public static final int tapsell_native_ad_description = 2131296850;
        public static final int tapsell_native_ad_logo = 2131296851;
        public static final int tapsell_native_ad_media = 2131296852;
        public static final int tapsell_native_ad_sponsored = 2131296853;
        public static final int tapsell_native_ad_title = 2131296854;
        public static final int tvDescription = 2131296894;
        public static final int tvLink = 2131296895;
        public static final int tvNo = 2131296896;
        public static final int tvTitle = 2131296897;
        public static final int tvYes = 2131296898;

    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_user_consent = 2131492914;
        public static final int native_ad_template = 2131492985;

    }

    public static final class string {
        private string() {
        }

        public static final int description_link = 2131755080;
        public static final int gdpr_description = 2131755113;
        public static final int gdpr_no_see_ads_that_are_less_relevant = 2131755114;
        public static final int gdpr_see_more = 2131755115;
        public static final int gdpr_title = 2131755116;
        public static final int gdpr_yes_continue_to_see_relevant_ads = 2131755117;
        public static final int tapsell_string = 2131755165;

    }

}
