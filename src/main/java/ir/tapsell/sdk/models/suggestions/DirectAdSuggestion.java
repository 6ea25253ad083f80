/*
 * Suggestion holding a direct creative wrapper; its zone type is read from the creative's CTA
 * type, so a creative must be set first.
 */
package ir.tapsell.sdk.models.suggestions;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.wrappers.DirectCreativeWrapper;

public class DirectAdSuggestion extends BaseAdSuggestion<DirectCreativeWrapper> {

    @Override
    public AdTypeEnum getZoneType() {
        return getCreative().getCtaType();
    }
}
