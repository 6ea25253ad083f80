/*
 * Carries the zone id, ad type, listener, cache type, platform and extras of one ad request.
 * AdRequestBuilder collects them through chained setters, and build() passes them to the public
 * constructor. Fields left unset on the builder stay null. AdCacheManager.requestAd routes by zone
 * id and ad type, and AdRepository.loadAd takes the listener.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;

import java.util.HashMap;

public class AdRequestParams {
    private AdTypeEnum adType;
    private CacheTypeEnum cacheType;
    private HashMap extras;
    private TapsellAdRequestListener listener;
    private SdkPlatformEnum platform;
    private String zoneId;

    /**
     * Each setter returns the builder for chaining. build() may be called repeatedly, and each
     * call creates a new AdRequestParams from the current values.
     */
    public static class AdRequestBuilder {
        private AdTypeEnum adType;
        private CacheTypeEnum cacheType;
        private HashMap extras;
        private TapsellAdRequestListener listener;
        private SdkPlatformEnum platform;
        private String zoneId;

        public AdRequestBuilder setAdType(AdTypeEnum adTypeEnum) {
            this.adType = adTypeEnum;
            return this;
        }

        public AdRequestBuilder setCacheType(CacheTypeEnum cacheTypeEnum) {
            this.cacheType = cacheTypeEnum;
            return this;
        }

        public AdRequestBuilder setExtras(HashMap hashMap) {
            this.extras = hashMap;
            return this;
        }

        public AdRequestBuilder setListener(TapsellAdRequestListener tapsellAdRequestListener) {
            this.listener = tapsellAdRequestListener;
            return this;
        }

        public AdRequestBuilder setPlatform(SdkPlatformEnum sdkPlatformEnum) {
            this.platform = sdkPlatformEnum;
            return this;
        }

        public AdRequestBuilder setZoneId(String str) {
            this.zoneId = str;
            return this;
        }

        public AdRequestParams build() {
            return new AdRequestParams(this.zoneId, this.adType, this.listener, this.cacheType, this.platform, this.extras);
        }
    }

    public TapsellAdRequestListener getListener() {
        return this.listener;
    }

    public AdTypeEnum getAdType() {
        return this.adType;
    }

    public CacheTypeEnum getCacheType() {
        return this.cacheType;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up in this request.
     */
    public HashMap getExtras() {
        return this.extras;
    }

    public SdkPlatformEnum getPlatform() {
        return this.platform;
    }

    public String getZoneId() {
        return this.zoneId;
    }

    /**
     * Argument order differs from field order: zone id, ad type, listener, cache type, platform,
     * extras.
     */
    public AdRequestParams(String str, AdTypeEnum adTypeEnum, TapsellAdRequestListener tapsellAdRequestListener, CacheTypeEnum cacheTypeEnum, SdkPlatformEnum sdkPlatformEnum, HashMap hashMap) {
        this.zoneId = str;
        this.adType = adTypeEnum;
        this.listener = tapsellAdRequestListener;
        this.cacheType = cacheTypeEnum;
        this.platform = sdkPlatformEnum;
        this.extras = hashMap;
    }
}
