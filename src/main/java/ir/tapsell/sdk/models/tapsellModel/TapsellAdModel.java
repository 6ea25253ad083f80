/*
 * Abstract serializable holder that pairs each ad model with one typed suggestion, whose
 * subclasses store and expose it.
 */
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

import java.io.Serializable;

/**
 * Base model holding an ad suggestion.
 */
public abstract class TapsellAdModel<T extends BaseAdSuggestion> implements Serializable {
    public abstract T getAdSuggestion();

    public abstract void setAdSuggestion(T adSuggestion);
}
