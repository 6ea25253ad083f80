/*
 * Binds the generic suggestion-list response model to direct ad suggestion elements.
 */
package ir.tapsell.sdk.models.suggestionList;

import ir.tapsell.sdk.models.suggestions.DirectAdSuggestion;

public class SuggestionListDirectResponseModel extends SuggestionListResponseModel<DirectAdSuggestion> {
}
