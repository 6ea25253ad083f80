/*
 * Binds the generic suggestion-list response model to native video ad suggestion elements.
 */
package ir.tapsell.sdk.models.suggestionList;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

public class SuggestionListNativeVideoResponseModel extends SuggestionListResponseModel<NativeVideoAdSuggestion> {
}
