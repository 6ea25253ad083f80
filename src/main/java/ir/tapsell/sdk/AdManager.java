/*
 * Requests direct and native-banner ad suggestions from the web service and turns each response
 * into exactly one success or failure call on the caller's listener. Both request methods hand
 * their web-service callback's response to handleSuggestionResponse, with a flag saying whether
 * the ad is direct, while transport failures go straight to listener.onFailed with the service's
 * message. The handler saves any user id carried by the response, picks one suggestion, rejects
 * direct responses without a usable server cache type, reports the fill and then delivers the
 * suggestion.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public abstract class AdManager {
    /**
     * Direct ads pass true as the direct flag, so their responses must carry a known
     * server-suggested cache type to succeed.
     */
    public static void requestDirectAd(final Context context, AdRequestParameters requestOptions, final AdRequestListener listener) {
        Logger2.info(false, "AdManager", "request direct ad ...");
        AdWebService.getInstance().requestDirectSuggestions(requestOptions, context, new ResponseCallback<SuggestionListDirectResponseModel>() {
            @Override
            public void onResponse(SuggestionListDirectResponseModel responseModel) {
                handleSuggestionResponse(context, responseModel, true, listener);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }
        });
    }

    /**
     * Native banners pass false, so the cache-type check is skipped for them.
     */
    protected static void requestNativeBannerAd(final Context context, AdRequestParameters requestOptions, final AdRequestListener listener) {
        Logger2.info(false, "AdManager", "request native banner ad ...");
        AdWebService.getInstance().requestNativeBannerSuggestions(requestOptions, context, new ResponseCallback<SuggestionListNativeBannerResponseModel>() {
            @Override
            public void onResponse(SuggestionListNativeBannerResponseModel responseModel) {
                handleSuggestionResponse(context, responseModel, false, listener);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }
        });
    }

    /**
     * The outcome is chosen in order: a null response fails with "No AD", a direct response whose
     * cache type is null or UNKNOWN fails with "This ad is not supported", a null selection fails
     * with "Ad UnAvailable", and anything else succeeds.
     */
    private static void handleSuggestionResponse(Context context, SuggestionListResponseModel responseModel, boolean isDirect, AdRequestListener listener) {
        String errorMessage = null;
        if (responseModel == null) {
            errorMessage = "No AD";
        } else {
            // The user id is stored even when the response later turns out to be unusable.
            if (responseModel.getTapsellUserId() != null) {
                AdvertisingIdStore.getInstance().saveTapsellUserId(responseModel.getTapsellUserId().toString(), context);
            }
            // Selection runs before the shuffle below, so shuffling reorders the model's
            // suggestions but cannot change which suggestion this call delivers.
            BaseAdSuggestion selectedSuggestion = SuggestionSelector.selectSuggestion(responseModel);
            boolean suggestionIsOk = true;
            if (isDirect && (responseModel.getServerSuggestedCacheType() == null || responseModel.getServerSuggestedCacheType() == CacheTypeEnum.UNKNOWN)) {
                suggestionIsOk = false;
                errorMessage = "This ad is not supported";
            }
            if (suggestionIsOk) {
                // The flag is a Boolean object; the null check avoids an unboxing exception when
                // the server omits it.
                if (responseModel.getSelectDirectAdRandomly() != null && responseModel.getSelectDirectAdRandomly())
                    SuggestionSelector.shuffleSuggestions(responseModel);
                if (selectedSuggestion == null) {
                    listener.onFailed("Ad UnAvailable");
                } else {
                    // Fill is reported before onSuccess, so it is recorded even if the listener
                    // throws.
                    selectedSuggestion.reportAdIsFilled(context);
                    listener.onSuccess(selectedSuggestion);
                }
                // Returning here keeps the shared onFailed call below from firing a second
                // callback.
                return;
            }
        }
        // Reached only for a null response or an unsupported direct ad.
        listener.onFailed(errorMessage);
    }

}
