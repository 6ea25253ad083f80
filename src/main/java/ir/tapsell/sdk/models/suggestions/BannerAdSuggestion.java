/*
 * Suggestion holding a banner creative, whose zone type is always the standard banner type.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.creatives.BannerCreativeModel;

public class BannerAdSuggestion extends BaseAdSuggestion<BannerCreativeModel> {

    @Override
    public AdTypeEnum getZoneType() {
        return AdTypeEnum.STANDARD_BANNER;
    }
}
