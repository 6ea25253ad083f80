/*
 * Binds the generic suggestion-list response model to native banner ad suggestion elements.
 */
package ir.tapsell.sdk.models.suggestionList;

import ir.tapsell.sdk.models.suggestions.NativeBannerAdSuggestion;

public class SuggestionListNativeBannerResponseModel extends SuggestionListResponseModel<NativeBannerAdSuggestion> {
}
