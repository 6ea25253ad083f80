/*
 * Gathers integer resource identifiers for the mediation module, grouped into nested classes named
 * after each resource kind: drawables, view ids, layouts and strings. Code looks a resource up by
 * a field such as MediationResources.layout.native_ad_template instead of repeating the number;
 * the fields carry no logic, and the outer class cannot be instantiated.
 */
package ir.tapsell.mediation;

public final class MediationResources {
    public static final class drawable {
        public static int bg_rounded_corners = 2131230843;
        public static int bg_rounded_corners_green = 2131230844;
        public static int bg_rounded_corners_stroke = 2131230845;
        public static int bg_rounded_corners_top = 2131230846;
        public static int logo_gdpr_tapsell = 2131230982;
    }

    /**
     * View identifiers, among them the six tapsell_native_ad_ fields that name the parts of a
     * native ad view.
     */
    public static final class id {
        public static int imgLogo = 2131362093;
        public static int rvContent = 2131362203;
        public static int rvHeader = 2131362204;
        public static int tapsell_native_ad_cta = 2131362284;
        public static int tapsell_native_ad_description = 2131362285;
        public static int tapsell_native_ad_logo = 2131362286;
        public static int tapsell_native_ad_media = 2131362287;
        public static int tapsell_native_ad_sponsored = 2131362288;
        public static int tapsell_native_ad_title = 2131362289;
        public static int tvDescription = 2131362338;
        public static int tvLink = 2131362339;
        public static int tvNo = 2131362340;
        public static int tvTitle = 2131362341;
        public static int tvYes = 2131362342;
    }

    public static final class layout {
        public static int dialog_user_consent = 2131558450;
        public static int native_ad_template = 2131558491;
    }

    public static final class string {
        public static int description_link = 2131755075;
        public static int gdpr_description = 2131755137;
        public static int gdpr_no_see_ads_that_are_less_relevant = 2131755138;
        public static int gdpr_see_more = 2131755139;
        public static int gdpr_title = 2131755140;
        public static int gdpr_yes_continue_to_see_relevant_ads = 2131755141;
        public static int tapsell_string = 2131755192;
    }

    /**
     * Private so the class serves only as a holder for its nested classes.
     */
    private MediationResources() {
    }
}
