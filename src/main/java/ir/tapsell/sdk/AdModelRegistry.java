package ir.tapsell.sdk;

import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The type Ad registry that stores ad models by their suggestion id
 */
public class AdModelRegistry {

    /**
     * The Ads by id.
     */
    HashMap<String, TapsellAdModel> adsById = new HashMap<>();

    /**
     * Gets ad.
     *
     * @param adSuggestionId the suggestion id of model
     * @return the ad
     */
    public TapsellAdModel getAd(String adSuggestionId) {
        return adsById.get(adSuggestionId);
    }

    /**
     * Get all ads array list.
     * @return the array list
     */
    public ArrayList<TapsellAdModel> getAllAds() {
        // A new list each call, so callers may change it without touching the map.
        return new ArrayList<>(adsById.values());
    }

    /**
     * Add ad.
     *
     * @param ad the ad
     */
    public void addAd(TapsellAdModel ad) {
        // Keyed by the suggestion id's string form; an ad with an id already present replaces the
        // earlier one.
        adsById.put(ad.getAdSuggestion().getSuggestionId().toString(), ad);
    }

    public void addAds(ArrayList<TapsellAdModel> ads) {
        for (TapsellAdModel ad : ads) {
            adsById.put(ad.getAdSuggestion().getSuggestionId().toString(), ad);
        }
    }
}
