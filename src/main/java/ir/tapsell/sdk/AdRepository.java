/*
 * Base for per-zone ad caches: fetched models go into an AdModelRegistry, and their ids go into a
 * queue that handleCallbacks hands to the current listener. loadAd records the request and
 * listener, starts a fetch through the subclass's requestAd when nothing is queued, and then
 * schedules one delivery. A one-permit semaphore allows one fetch round at a time. It is released
 * by subclasses, by onRequestFailed for single-count repositories, and by handleRemainingRequests
 * when a multi-ad round passes maximumCount. saveState and restoreState carry the models through a
 * Bundle.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Bundle;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdRepository {
    /**
     * 1 for SMALL or MEDIUM, otherwise 0; fillCache requests only while fewer unused ads than this
     * are queued.
     */
    private int cacheSize = 0;
    protected Context context;
    /**
     * Last request given to loadAd; refills reuse it, and null stops them.
     */
    private AdRequestParams currentRequest;
    protected AtomicInteger requestedCount;
    protected Semaphore requestSemaphore;
    private AdModelRegistry store;
    private final String storeKey;
    protected final String zoneId;
    protected final String tag;
    protected int maximumCount;
    private TapsellAdRequestListener requestListener;
    /**
     * FIFO of suggestion ids that are stored but not yet delivered.
     */
    private List unusedAds;

    public abstract void requestAd(AdRequestParams adRequestParams);

    private void setCacheSize(CacheSize cacheSize) {
        // SMALL and MEDIUM both keep one unused ad; any other size means no prefetch. This runs
        // from the constructor, before any request exists, so filling waits for the first loadAd.
        if (cacheSize == CacheSize.SMALL || cacheSize == CacheSize.MEDIUM) {
            this.cacheSize = 1;
            SdkLogger.infoWithTag(false, this.tag, "set cache size 1");
            fillCache();
            return;
        }
        this.cacheSize = 0;
        SdkLogger.infoWithTag(false, this.tag, "set cache size 0");
    }

    private void reportErrorAsync(String str) {
        AsyncExecutor.execute(() -> notifyError(str));
    }

    /**
     * Example with maximumCount 3: successive calls raise the count to 1, 2 and 3, and each issues
     * another requestAd. The fourth call raises it to 4, resets it to 0 and frees the permit for a
     * new round.
     */
    private void handleRemainingRequests(AdRequestParams adRequestParams) {
        int incrementAndGet = requestedCount.incrementAndGet();
        if (incrementAndGet <= maximumCount) {
            SdkLogger.debugWithTag(false, this.tag, "handleRemainingRequests: remainingRequests: " + incrementAndGet + " maximumCount: " + maximumCount + " next Request ...");
            requestAd(adRequestParams);
            return;
        }
        requestedCount.set(0);
        requestSemaphore.release();
    }

    private void notifyError(String str) {
        TapsellAdRequestListener listener = requestListener;
        if (listener != null) {
            listener.onError(str);
            SdkLogger.infoWithTag(false, this.tag, "call failed callback");
        }
    }

    /**
     * Delivers at most one ad per call and takes the oldest id even when no listener is set. For
     * direct, rewarded and interstitial zones, the model looked up through AdCacheManager also
     * goes to onAdAvailable(TapsellAd). Once requestedCount reaches maximumCount the listener is
     * dropped, so later deliveries report nothing.
     */
    private void handleCallbacks() {
        if (!unusedAds.isEmpty()) {
            String str = (String) unusedAds.remove(0);
            SdkLogger.debugWithTag(false, this.tag, "handleCallbacks: requestedCount:" + requestedCount.get());
            TapsellAdRequestListener tapsellAdRequestListener = requestListener;
            if (tapsellAdRequestListener != null) {
                if (str == null) {
                    tapsellAdRequestListener.onError("Ad id is null");
                    SdkLogger.warnWithTag(this.tag, "Ad id is null");
                    return;
                }
                tapsellAdRequestListener.onAdAvailable(str);
                TapsellAdModel adModel = AdCacheManager.getInstance(context).getAdModel(zoneId, str, maximumCount);
                if (adModel != null && (adModel.getAdSuggestion().getZoneType() == AdTypeEnum.DIRECT_AD
                        || adModel.getAdSuggestion().getZoneType() == AdTypeEnum.REWARDED_VIDEO
                        || adModel.getAdSuggestion().getZoneType() == AdTypeEnum.INTERSTITIAL_BANNER
                        || adModel.getAdSuggestion().getZoneType() == AdTypeEnum.INTERSTITIAL_VIDEO)) {
                    requestListener.onAdAvailable((TapsellAd) adModel);
                }
                if (requestedCount.get() >= maximumCount) {
                    SdkLogger.infoWithTag(false, tag, "call onFinished callback");
                    requestListener = null;
                }
            }
        }
    }

    private void requestMore() {
        if (requestedCount.get() > maximumCount) {
            SdkLogger.warnWithTag(tag, "can not request more than " + maximumCount + " - requestedCount: " + requestedCount.get());
        } else {
            requestAd(currentRequest);
        }
    }

    /**
     * Only one fetch may hold the permit; a second caller gets an asynchronous error instead of a
     * concurrent request.
     */
    private void tryRequestAd() {
        if (!requestSemaphore.tryAcquire()) {
            SdkLogger.warnWithTag(tag, "previous request is still trying ...");
            reportErrorAsync("previous request is still trying ...");
        } else if (maximumCount > 1) {
            requestMore();
        } else {
            requestAd(currentRequest);
        }
    }

    public TapsellAdModel getAd(String str) {
        return store.getAd(str);
    }

    /**
     * Restored models are reachable through getAd, but their ids are not queued, so no callback
     * fires for them.
     */
    public void restoreState(Bundle bundle) {
        SdkLogger.infoWithTag(false, this.tag, "restore cache from save state");
        store.addAds((ArrayList) bundle.getSerializable(storeKey));
    }

    protected void storeAd(TapsellAdModel tapsellAdModel) {
        SdkLogger.infoWithTag(false, this.tag, "new ad stored in cache");
        store.addAd(tapsellAdModel);
        unusedAds.add(tapsellAdModel.getAdSuggestion().getSuggestionId().toString());
    }

    /**
     * Replaces the listener of any earlier call. With an ad already queued, fillCache only tops
     * the queue up to cacheSize. The final delivery hands over that ad, or does nothing until a
     * fetch stores one.
     */
    public void loadAd(AdRequestParams adRequestParams) {
        currentRequest = adRequestParams;
        requestListener = adRequestParams.getListener();
        if (unusedAds.isEmpty()) {
            SdkLogger.infoWithTag(false, this.tag, "unusedAds is empty");
            tryRequestAd();
        } else {
            fillCache();
        }
        handleCallbacksAsync();
    }

    protected void fillCache() {
        if (currentRequest != null && unusedAds.size() < cacheSize) {
            SdkLogger.infoWithTag(false, this.tag, "request ad to fill cache up to minimumCacheSize");
            tryRequestAd();
        }
    }

    public void saveState(Bundle bundle) {
        SdkLogger.infoWithTag(false, this.tag, "put cache in save state");
        bundle.putSerializable(storeKey, store.getAllAds());
    }

    /**
     * Multi-ad rounds continue off the calling thread; a count of 1 ends the round here.
     */
    protected void scheduleRemainingRequests(AdRequestParams adRequestParams) {
        if (maximumCount <= 1) {
            SdkLogger.debugWithTag(false, this.tag, "handleRemainingRequests: No other requests needed");
        } else {
            AsyncExecutor.execute(() -> handleRemainingRequests(adRequestParams));
        }
    }

    protected void handleCallbacksAsync() {
        AsyncExecutor.execute(() -> handleCallbacks());
    }

    protected void onRequestFailed(String str) {
        SdkLogger.errorWithTag(tag, "request failed " + str);
        // Filling the cache again waits for the next loadAd.
        currentRequest = null;
        // Only single-count repositories free the permit here; larger counts free it in
        // handleRemainingRequests.
        if (maximumCount <= 1) {
            requestSemaphore.release();
        }
        reportErrorAsync(str);
        fillCache();
    }

    protected AdRepository(Context context, String str, CacheSize cacheSize, int i) {
        requestedCount = new AtomicInteger(0);
        requestSemaphore = new Semaphore(1);
        tag = "RepositoryManager";
        this.context = context;
        this.zoneId = str;
        this.maximumCount = i;
        // E.g. zone "z1" saves under "STORE_z1".
        this.storeKey = "STORE_" + str;
        store = new AdModelRegistry();
        unusedAds = new ArrayList();
        SdkLogger.debugWithTag(false, this.tag, "create repository");
        setCacheSize(cacheSize);
    }
}
