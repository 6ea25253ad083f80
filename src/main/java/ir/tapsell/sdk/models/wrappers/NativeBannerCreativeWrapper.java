/*
 * Native banner creative that checks it has the fields needed for display before it counts as
 * supported or valid.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.CreativeTypeEnum;
import ir.tapsell.sdk.models.creatives.NativeBannerCreativeModel;

public class NativeBannerCreativeWrapper extends NativeBannerCreativeModel {

    @Override
    public boolean isSupported() {
        // Needs an icon, CTA text and CTA URL, plus a CONTENT type or an INSTALL type with a rate,
        // and at least one of the portrait or landscape static images. Any other creative type
        // fails.
        return (this.getIconUrl() != null &&
                this.getCallToActionText() != null &&
                this.getCallToActionUrl() != null &&
                this.getCreativeType() != null &&
                ((this.getCreativeType() == CreativeTypeEnum.CONTENT) ||
                        (this.getCreativeType() == CreativeTypeEnum.INSTALL &&
                                this.getRate() != null)) &&
                (this.getPortraitStaticImageUrl() != null || this.getLandscapeStaticImageUrl() != null));
    }

    @Override
    public boolean isValid() {
        // Repeats the CTA URL and text checks before calling isSupported.
        return getCallToActionUrl() != null && getCallToActionText() != null && isSupported();
    }

}
