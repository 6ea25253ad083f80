package ir.tapsell.sdk.core;

import android.content.Context;
import android.util.Log;

import ir.tapsell.sdk.AdInfoFetcher;
import ir.tapsell.sdk.AdInfoReader;
import ir.tapsell.sdk.AdvertisingIdStore;
import ir.tapsell.sdk.Logger2;
import ir.tapsell.sdk.NoProguard;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.AdInfo;

/**
 * A util class to fetch Advertising ID and its state asynchronously.
 * <p>
 * First call the method corresponding to your required Ad Id type.
 * After terminating the Ad Id fetching message, {@link AdvertisingIdListener#onAdIdTermination} will be called,
 * and you should call specific AdvertisingIdStore methods for fetching Ad Id.
 * <p>
 * For advertiser id call the {@link AdvertisingIdStore#getAdvertisingId()} method.
 * <p>
 * For OAID call the {@link AdvertisingIdStore#getOaid()} method.
 */

public abstract class TapsellAdvertisingIdProvider {

    /**
     * Fetches current device Advertising Id and its state.
     * When done, successfully or not, calls listener method {@link AdvertisingIdListener#onAdIdTermination()}.
     * Note that you should call this method and wait for its result before using related instance in each session.
     *
     * @param context  the context
     * @param listener the listener implementing {@link AdvertisingIdListener interface} to be notified
     *                 when the Ad Id fetching has finished.
     */
    public static void fetchAdvertisingId(Context context, AdvertisingIdListener listener) {
        // The work runs on a new thread, so the listener is called on that background thread, not
        // the caller's.
        new Thread(() -> readAdvertisingId(context, listener)).start();
    }

    /**
     * Fetches OAID of this device and stores them in instance.
     * You need to call this method and wait for its result before calling
     * {@link AdvertisingIdStore#getOaid()}
     *
     * @param context the context
     */
    public static void fetchOaid(Context context) {
        new Thread(() -> readOaid(context)).start();
    }

    // Fetches the app set id in the background when none is stored yet.
    public static void ensureAdIds(Context context) {
        AdvertisingIdStore store = AdvertisingIdStore.getInstance();
        // A fetch starts when the id is null or empty or the scope is 0. There is no callback, so
        // callers cannot wait for it.
        if (store.getAppSetId() == null ||
                store.getAppSetId().isEmpty() ||
                store.getAppSetScope() == 0) {
            new Thread(() -> fetchAppSetId(context, store)).start();
        }
    }

    /**
     * There is no listener here. Failures are only logged, and a null id saves nothing.
     */
    private static void readOaid(Context context) {
        try {
            AdInfo adInfo = AdInfoReader.getOaidInfo(context);
            if (adInfo.getAdvertisingId() != null) {
                AdvertisingIdStore.getInstance().saveOaid(adInfo.getAdvertisingId(), context);
                AdvertisingIdStore.getInstance().saveOaidLimitAdTrackingEnabled(adInfo.getLimitAdTrackingEnabled(), context);
            }
        } catch (Exception e) {
            Logger2.log("AdvIdProvider", e.getMessage());
        } finally {
            Log.w("AdvIdProvider", "OAID: " + AdvertisingIdStore.getInstance().getOaid());
        }
    }

    private static void fetchAppSetId(Context context, AdvertisingIdStore store) {
        try {
            AdInfo adInfo = AdInfoFetcher.getAppSetIdInfo(context);
            // Only a non-empty id is stored, so a later ensureAdIds call tries again until one
            // arrives.
            if (adInfo.getAppSetId() != null && !adInfo.getAppSetId().isEmpty()) {
                store.setAppSet(adInfo.getAppSetId(), adInfo.getAppSetScope());
            }
        } catch (Exception e) {
            Logger2.log("AdvIdProvider", e.getMessage());
        }
    }

    /**
     * The listener is called in finally, so it fires once per call whether the id was saved, was
     * null, or the read threw.
     */
    private static void readAdvertisingId(Context context, AdvertisingIdListener listener) {
        try {
            AdInfo adInfo = AdInfoFetcher.getAdvertisingIdInfo(context);
            // A null id leaves any previously saved id and its tracking flag as they were.
            if (adInfo.getAdvertisingId() != null) {
                AdvertisingIdStore.getInstance().saveAdvertisingId(adInfo.getAdvertisingId(), context);
                AdvertisingIdStore.getInstance().saveLimitAdTrackingEnabled(adInfo.getLimitAdTrackingEnabled(), context);
            }
        } catch (Exception e) {
            Logger2.log("AdvIdProvider", e.getMessage());
        } finally {
            // This logs whatever is stored, which may be a value from an earlier session.
            Log.w("AdvIdProvider", "GAID: " + AdvertisingIdStore.getInstance().getAdvertisingId());
            listener.onAdIdTermination();
        }
    }

    /**
     * Must be implemented by your app and assigned for fetching advertisement Id through
     * {@link TapsellAdvertisingIdProvider#fetchAdvertisingId(Context, AdvertisingIdListener)} method.
     */
    @FunctionalInterface
    public interface AdvertisingIdListener extends NoProguard {
        /**
         * Called when fetching the advertisement Id and its state has finished, whether or not it succeeded.
         * Note that you should track when this method is called in each session and the method
         * {@link TapsellAdvertisingIdProvider#fetchAdvertisingId(Context, AdvertisingIdListener)}
         * is called once for related instance.
         */
        void onAdIdTermination();
    }
}
