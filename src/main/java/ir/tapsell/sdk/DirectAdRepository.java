/*
 * Fetches one direct ad suggestion per request through RemoteAdFetcher and caches it as a
 * TapsellAd. AdCacheManager uses it for direct, interstitial and rewarded zones, with a maximum
 * count fixed at 1. Success flows into saveAd, and failure into AdRepository.onRequestFailed.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;
import ir.tapsell.sdk.models.suggestions.DirectAdSuggestion;

import java.util.Calendar;

public class DirectAdRepository extends AdRepository {
    private String logTag = "DirectRepositoryManager";

    @Override
    public void requestAd(AdRequestParams adRequestParams) {
        SdkLogger.infoWithTag(false, logTag, "request ad ...");
        // A missing request is replaced by one for this repository's zone with DIRECT_AD and
        // TAPSELL; its listener, cache type and extras stay null.
        if (adRequestParams == null) {
            SdkLogger.warnWithTag(logTag, "requestParam is null: Creating requestParam with global zoneId:" + this.zoneId);
            adRequestParams = new AdRequestParams.AdRequestBuilder().setZoneId(this.zoneId).setAdType(AdTypeEnum.DIRECT_AD).setPlatform(SdkPlatformEnum.TAPSELL).build();
        }
        SdkLogger.infoWithTag(false, logTag, "request ad: zoneId" + adRequestParams.getZoneId());
        RemoteAdFetcher.fetchAd(this.context, adRequestParams, new AdSuggestionListener() {
            @Override
            public void onFailed(String errorMessage) {
                DirectAdRepository.this.onRequestFailed(errorMessage);
            }

            @Override
            public void onSuggestionReady(BaseAdSuggestion baseAdSuggestion) {
                saveSuggestion((DirectAdSuggestion) baseAdSuggestion);
            }

            public void saveSuggestion(DirectAdSuggestion directAdSuggestion) {
                DirectAdRepository.this.saveAd(directAdSuggestion);
            }
        });
    }

    /**
     * The permit is released first so the closing fillCache can start another fetch. The ad is
     * stored before handleCallbacksAsync so the delivery finds its id queued.
     */
    public void saveAd(DirectAdSuggestion directAdSuggestion) {
        SdkLogger.infoWithTag(false, this.logTag, "successful ad request");
        this.requestSemaphore.release();
        TapsellAd directAd = new TapsellAd();
        directAd.setAdSuggestion(directAdSuggestion);
        directAd.setCacheTime(Calendar.getInstance().getTimeInMillis());
        directAd.setZoneId(this.zoneId);
        storeAd(directAd);
        handleCallbacksAsync();
        fillCache();
    }

    public DirectAdRepository(Context context, String str, CacheSize cacheSize) {
        super(context, str, cacheSize, 1);
    }
}
