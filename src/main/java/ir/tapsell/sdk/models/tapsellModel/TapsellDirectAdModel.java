/*
 * Concrete ad model holding one direct ad suggestion, set and read through the typed accessors
 * inherited from the abstract base.
 */
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.DirectAdSuggestion;

import com.squareup.moshi.Json;

/**
 * Model holding a direct ad suggestion.
 */

public class TapsellDirectAdModel extends TapsellAdModel<DirectAdSuggestion> {

    /**
     * Moshi maps the JSON key "adSuggestion" onto this field, so renaming the field does not
     * change the wire format.
     */
    @Json(name = "adSuggestion")
    private DirectAdSuggestion adSuggestion;

    @Override
    public DirectAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    @Override
    public void setAdSuggestion(DirectAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }
}
