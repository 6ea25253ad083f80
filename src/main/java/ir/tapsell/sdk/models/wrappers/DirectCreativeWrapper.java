/*
 * Decides whether a direct creative can be shown, based on its CTA type, CTA URL and action. Video
 * types also need an action of type 1 with an action URL, while the interstitial banner type needs
 * only a CTA URL.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.creatives.DirectCreativeModel;

public class DirectCreativeWrapper extends DirectCreativeModel {

    @Override
    public boolean isSupported() {
        // A creative with no CTA type is rejected before any type comparison.
        if (this.getCtaType() == null) {
            return false;
        }
        // For example, a REWARDED_VIDEO with a CTA URL, action type 1 and an action URL is
        // supported, but the same creative with action type 2 is not.
        if (this.getCtaType() == AdTypeEnum.INTERSTITIAL_VIDEO || this.getCtaType() == AdTypeEnum.REWARDED_VIDEO) {
            if (this.getAction() != null && this.getCtaUrl() != null) {
                // Checks for null before comparing with 1, so an action with no type is rejected
                // instead of failing.
                if (this.getAction().getType() == null) {
                    return false;
                }
                return this.getAction().getType() == 1 && this.getAction().getActionUrl() != null;
            }
        } else return this.getCtaType() == AdTypeEnum.INTERSTITIAL_BANNER && this.getCtaUrl() != null;

        // Reached only by a video type that lacks an action or a CTA URL.
        return false;
    }

    @Override
    public boolean isValid() {
        // Also requires a CTA URL and type, then defers to isSupported.
        return getCtaUrl() != null && getCtaType() != null && isSupported();
    }

}
