/*
 * Native video creative that applies the same field checks as the native banner creative, except
 * that it requires a video URL where the banner needs a static image.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.CreativeTypeEnum;
import ir.tapsell.sdk.models.creatives.NativeVideoCreativeModel;

public class NativeVideoCreativeWrapper extends NativeVideoCreativeModel {

    @Override
    public boolean isSupported() {
        // An INSTALL creative without a rate fails, as does any creative with no video URL, even
        // if all its other fields are present.
        return (this.getIconUrl() != null &&
                this.getCallToActionText() != null &&
                this.getCallToActionUrl() != null &&
                this.getCreativeType() != null &&
                ((this.getCreativeType() == CreativeTypeEnum.CONTENT) ||
                        (this.getCreativeType() == CreativeTypeEnum.INSTALL &&
                                this.getRate() != null)) && this.getVideoUrl() != null);
    }

    @Override
    public boolean isValid() {
        // Needs the CTA URL and text, then defers to isSupported.
        return getCallToActionUrl() != null && getCallToActionText() != null && isSupported();
    }

}
