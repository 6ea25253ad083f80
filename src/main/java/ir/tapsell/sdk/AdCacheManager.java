/*
 * Keeps one shared registry from zone id to AdRepository and builds each zone's repository on
 * first use from its ad type. requestAd fetches through the zone's repository. getAdModel and
 * restoreCache look zones up with a null ad type, which createCache refuses, so they act only on
 * zones that prepareCache or requestAd already registered.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Bundle;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

import java.util.HashMap;

public class AdCacheManager {
    private static AdCacheManager instance;
    /**
     * One repository per zone; entries are never removed.
     */
    private final HashMap cacheMap;
    private final Context context;

    /**
     * The first caller's context fixes the instance; later contexts are ignored.
     */
    public static AdCacheManager getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    /**
     * Zones created here get CacheSize.NONE and so never prefetch. Exceptions are logged and
     * become null.
     */
    private AdRepository getCache(String zoneId, AdTypeEnum adType, int maximumCount) {
        try {
            AdRepository repository = (AdRepository) cacheMap.get(zoneId);
            return repository == null ? createCache(zoneId, adType, CacheSize.NONE, maximumCount) : repository;
        } catch (Exception e) {
            SdkLogger.errorWithTag("Repository", "getCache: failed:" + e.getMessage());
            return null;
        }
    }

    private AdRepository createCache(String zoneId, AdTypeEnum adType, CacheSize cacheSize, int maximumCount) {
        AdRepository repository;
        if (adType == null) {
            SdkLogger.warnWithTag("Repository", "createCache failed: zoneId:" + zoneId);
            return null;
        } else {
            // NATIVE_BANNER keeps the caller's maximumCount, while the other listed types use
            // DirectAdRepository, which is fixed at 1. Any other type returns null without
            // registering the zone.
            switch (adType) {
                case NATIVE_BANNER:
                    repository = new NativeBannerRepository(context, zoneId, cacheSize, maximumCount);
                    break;
                case DIRECT_AD:
                case INTERSTITIAL_VIDEO:
                case INTERSTITIAL_BANNER:
                case REWARDED_VIDEO:
                    repository = new DirectAdRepository(context, zoneId, cacheSize);
                    break;
                default:
                    return null;
            }
            cacheMap.put(zoneId, repository);
            return repository;
        }
    }

    /**
     * Re-checked under the lock so racing getInstance calls build only one manager, which holds
     * the application context.
     */
    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context.getApplicationContext());
        }
    }

    public TapsellAdModel getAdModel(String zoneId, String adId, int maximumCount) {
        if (zoneId == null || adId == null) {
            return null;
        }
        AdRepository repository = getCache(zoneId, null, maximumCount);
        if (repository == null) {
            return null;
        }
        return repository.getAd(adId);
    }

    public void requestAd(AdRequestParams requestParams, int maximumCount) {
        getCache(requestParams.getZoneId(), requestParams.getAdType(), maximumCount).loadAd(requestParams);
    }

    public void restoreCache(String zoneId, Bundle bundle) {
        AdRepository repository = getCache(zoneId, null, 1);
        if (repository != null) {
            repository.restoreState(bundle);
        }
    }

    /**
     * A registered zone keeps its repository and ignores the new cacheSize and adType.
     */
    public void prepareCache(String zoneId, AdTypeEnum adType, CacheSize cacheSize, int maximumCount) {
        if (!cacheMap.containsKey(zoneId)) {
            createCache(zoneId, adType, cacheSize, maximumCount);
        }
    }

    public void saveCache(String zoneId, Bundle bundle) {
        ((AdRepository) cacheMap.get(zoneId)).saveState(bundle);
    }

    private AdCacheManager(Context context) {
        this.context = context;
        this.cacheMap = new HashMap();
    }
}
