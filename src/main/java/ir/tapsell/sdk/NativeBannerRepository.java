/*
 * Requests native banner ads for one zone through AdManager and, on success, wraps the suggestion
 * in a model and finishes by calling addLoadedAdToCache and deliverAds. On SDK above 23 it
 * finishes at once; on older SDKs it first preloads the icon and a landscape-preferred image into
 * ImageLoader's bitmap cache, and ImageLoader calls loadNativeImages back when both are present.
 * Every request, failed or not, ends with onRequestFinished.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Build;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.suggestions.NativeBannerAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeBannerAdModel;

public class NativeBannerRepository extends AdRepository<TapsellNativeBannerAdModel, NativeBannerAdSuggestion>
        implements NativeImageCallback {

    public NativeBannerRepository(Context context, String zoneId, CacheSize cacheSize, int version) {
        super(context, zoneId, cacheSize, version);
    }

    /**
     * Prefers the landscape image and falls back to the portrait one; returns null when the
     * creative has neither.
     */
    private String chooseLandscapeImageUrl(TapsellNativeBannerAdModel nativeAdModel) {
        String imageUrl = nativeAdModel.getAdSuggestion().getCreative().getLandscapeStaticImageUrl();
        Logger2.debug(true, "RepositoryManager", "use landscape image");
        if (imageUrl == null) {
            imageUrl = nativeAdModel.getAdSuggestion().getCreative().getPortraitStaticImageUrl();
            Logger2.debug(true, "RepositoryManager", "use portrait image");
        }
        return imageUrl;
    }

    /**
     * Mirror of the landscape chooser: portrait first, then landscape, null if both are missing.
     */
    private String choosePortraitImageUrl(TapsellNativeBannerAdModel nativeAdModel) {
        String imageUrl = nativeAdModel.getAdSuggestion().getCreative().getPortraitStaticImageUrl();
        Logger2.debug(true, "RepositoryManager", "use portrait image");
        if (imageUrl == null) {
            imageUrl = nativeAdModel.getAdSuggestion().getCreative().getLandscapeStaticImageUrl();
            Logger2.debug(true, "RepositoryManager", "use landscape image");
        }
        return imageUrl;
    }

    @Override
    public void requestAd(AdRequestParameters adRequestOptions) {
        Logger2.info(false, "RepositoryManager", "request ad ...");
        // When no parameters are given, a default native-banner request for this repository's zone
        // is built, and the same object is passed to onRequestFinished afterwards.
        final AdRequestParameters savedRequest = adRequestOptions != null ? adRequestOptions : new AdRequestParameters.Builder().setZoneId(zoneId).setAdType(AdTypeEnum.NATIVE_BANNER).setSdkPlatform(SdkPlatformEnum.TAPSELL).build();
        // Only a zero count is raised to one; a count already above zero is left unchanged.
        if (pendingRequestCount.get() == 0) pendingRequestCount.set(1);
        AdManager.requestNativeBannerAd(context, savedRequest, new AdRequestListener<NativeBannerAdSuggestion>() {
            @Override
            public void onFailed(String message) {
                // The failure is handled before the request is marked finished, matching the
                // success path's order.
                NativeBannerRepository.this.onAdRequestFailed(message);
                NativeBannerRepository.this.onRequestFinished(savedRequest);
            }

            @Override
            public void onSuccess(NativeBannerAdSuggestion nativeBannerAdSuggestion) {
                NativeBannerRepository.this.handleSuggestion(nativeBannerAdSuggestion);
                NativeBannerRepository.this.onRequestFinished(savedRequest);
            }
        });
    }

    /**
     * Returns whichever URL the chosen orientation yields, including null when the creative has no
     * static image.
     */
    private String chooseImageUrl(TapsellNativeBannerAdModel nativeAdModel, boolean choosePortrait) {
        String imageUrl;
        if (choosePortrait)
            imageUrl = choosePortraitImageUrl(nativeAdModel);
        else
            imageUrl = chooseLandscapeImageUrl(nativeAdModel);
        return imageUrl;
    }

    @Override
    public void loadNativeImages() {
        addLoadedAdToCache();
        deliverAds();
    }

    public void handleSuggestion(final NativeBannerAdSuggestion suggestion) {
        Logger2.info(false, "successful ad request");
        // The semaphore is released here only when capacity is at most one.
        if (capacity <= 1) semaphore.release();
        final TapsellNativeBannerAdModel model = new TapsellNativeBannerAdModel();
        model.setAdSuggestion(suggestion);
        chooseLandscapeImageUrl(model);
        if (Build.VERSION.SDK_INT > 23) {
            loadNativeImages();
        } else {
            // Two preloads feed the two-entry check in ImageLoader, so the icon and the
            // landscape-preferred image must both load before the ad is cached and delivered.
            ImageLoader.preloadBitmap(context, model.getAdSuggestion().getIconUrl(), this);
            ImageLoader.preloadBitmap(context, chooseImageUrl(model, false), this);
        }
    }

}
