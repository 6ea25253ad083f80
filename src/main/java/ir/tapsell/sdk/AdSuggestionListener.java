/*
 * Receives either an error message or a fetched ad suggestion from one fetch.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public interface AdSuggestionListener {
    void onFailed(String errorMessage);

    void onSuggestionReady(BaseAdSuggestion suggestion);
}
