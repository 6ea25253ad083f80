/*
 * Holds one direct ad suggestion together with its zone id, cache time and request options, all of
 * which stay null until their setters run. The is* methods classify the ad by its creative's CTA
 * type. The show methods pass the stored zone id and the suggestion id to SdkFlags.show, so the
 * suggestion and zone id must be set before showing.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.suggestions.DirectAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

public class TapsellAd extends TapsellAdModel<DirectAdSuggestion> implements NoProguard {

    private static final String TAG = "TapsellAd";
    /**
     * Backing field for both getAd and the getAdSuggestion override; only setAdSuggestion changes
     * it.
     */
    private DirectAdSuggestion ad = null;
    private Long cacheTime = null;
    private String zoneId = null;
    private TapsellAdRequestOptions requestOptions = null;

    public DirectAdSuggestion getAd() {
        return getAdSuggestion();
    }

    public Long getCacheTime() {
        return cacheTime;
    }

    /**
     * Needs an ad suggestion to be set, since getAd() returns null otherwise and the call on it
     * throws a NullPointerException; a null suggestion id gives a null id.
     */
    public String getId() {
        return getAd().getSuggestionId() != null ? getAd().getSuggestionId().toString() : null;
    }

    public TapsellAdRequestOptions getRequestOptions() {
        return requestOptions;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Each null check short-circuits, so an ad missing its suggestion, creative or CTA type
     * reports false instead of throwing.
     */
    public boolean isBannerAd() {
        return this.ad != null
                && this.ad.getCreative() != null
                && this.ad.getCreative().getCtaType() != null
                && this.ad.getCreative().getCtaType() == AdTypeEnum.INTERSTITIAL_BANNER;
    }

    public boolean isRewardedAd() {
        return this.ad != null
                && this.ad.getCreative() != null
                && this.ad.getCreative().getCtaType() != null
                && this.ad.getCreative().getCtaType() == AdTypeEnum.REWARDED_VIDEO;
    }

    /**
     * Matches both video kinds, so a rewarded ad also counts as a video ad, while an interstitial
     * banner does not.
     */
    public boolean isVideoAd() {
        return this.ad != null
                && this.ad.getCreative() != null
                && this.ad.getCreative().getCtaType() != null
                && (this.ad.getCreative().getCtaType() == AdTypeEnum.REWARDED_VIDEO ||
                this.ad.getCreative().getCtaType() == AdTypeEnum.INTERSTITIAL_VIDEO);
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setRequestOptions(TapsellAdRequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }


    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Deprecated
    public void show(Context context, TapsellShowOptions showOptions) {
        // Delegates with a null listener, so the caller gets no show callbacks.
        this.show(context, showOptions, null);
    }

    @Override
    public DirectAdSuggestion getAdSuggestion() {
        return this.ad;
    }

    @Override
    public void setAdSuggestion(DirectAdSuggestion adSuggestion) {
        this.ad = adSuggestion;
    }

    @Deprecated
    public void show(Context context, TapsellShowOptions showOptions, TapsellAdShowListener showListener) {
        // A null options argument is replaced by a default TapsellShowOptions, so SdkFlags.show
        // never receives null options from here.
        if (showOptions == null) {
            showOptions = new TapsellShowOptions();
        }
        // zoneId is passed as stored and is null if setZoneId was never called.
        SdkFlags.show(context, zoneId, getId(), showOptions, showListener);
    }

}
