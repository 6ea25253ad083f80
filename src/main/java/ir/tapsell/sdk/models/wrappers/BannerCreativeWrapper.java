/*
 * Banner creative that reports itself as supported and valid whatever its fields hold.
 */
package ir.tapsell.sdk.models.wrappers;

import ir.tapsell.sdk.models.creatives.BannerCreativeModel;

public class BannerCreativeWrapper extends BannerCreativeModel {

    /**
     * Returns true without looking at any field.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
