package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the legacy ad SDK's entry point (an outside SDK, not rebuilt). A request for a zone gets
 * the ad id "legacy-<zoneId>-<n>", or no fill when the zone id contains "nofill". A show of a requested id reports opened, then, when the
 * zone id contains "rewarded", rewarded(true), then closed; each id shows once.
 * Callbacks run on the main thread.
 */
public class Tapsell {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Set<String> READY = ConcurrentHashMap.newKeySet();
    private static volatile boolean gdprConsent;

    public static void initialize(Application app, String key) {
        System.out.println("[legacy] initialized with key " + key);
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
        System.out.println("[legacy] GDPR consent: " + consent);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        if (zoneId.contains("nofill")) {
            MAIN.post(listener::onNoAdAvailable);
            return;
        }
        String adId = "legacy-" + zoneId + "-" + COUNTER.incrementAndGet();
        READY.add(adId);
        MAIN.post(() -> listener.onAdAvailable(adId));
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        MAIN.post(() -> {
            if (!READY.remove(adId)) {
                listener.onError("No ad ready for id " + adId);
                return;
            }
            listener.onOpened();
            if (zoneId.contains("rewarded")) listener.onRewarded(true);
            listener.onClosed();
        });
    }

}
