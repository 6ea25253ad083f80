package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.PlatformHelper;

/**
 * Stand-in for the legacy ad SDK's native banner manager (an outside SDK, not rebuilt). getAd answers the
 * ad id "legacy-<zoneId>-<n>" (as the only response) and keeps a small content object for it, or fails
 * with "No ad available" when the zone id contains "nofill". Shows and clicks are printed. Callbacks run on the main thread.
 */
public class TapsellNativeBannerManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Map<String, TapsellNativeBanner> BANNERS = new ConcurrentHashMap<>();

    public static void getAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform,
                             PlatformHelper.Platform devPlatform, NativeAdRequestListener listener) {
        if (zoneId.contains("nofill")) {
            MAIN.post(() -> listener.onFailed("No ad available"));
            return;
        }
        String adId = "legacy-" + zoneId + "-" + COUNTER.incrementAndGet();
        BANNERS.put(adId, new TapsellNativeBanner(adId, "Ad " + adId, "A native ad of zone " + zoneId,
                "https://example.com/icon.png", "Open", "https://example.com/portrait.png",
                "https://example.com/landscape.png"));
        MAIN.post(() -> listener.onResponse(new String[]{adId}));
    }

    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        return BANNERS.get(adId);
    }

    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
        System.out.println("[legacy] native ad shown: " + adId);
    }

    public static void click(Context context, String zoneId, String adId) {
        System.out.println("[legacy] native ad clicked: " + adId);
    }
}
