package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.PlatformHelper;

/**
 * Stand-in for the legacy ad SDK's banner view (an outside SDK, not rebuilt). loadAd fills it with a plain
 * child View and reports loaded, or reports failure "No ad available" when the zone id contains "nofill". A click on the view reports a click. Callbacks run
 * on the main thread.
 */
public class TapsellBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TapsellBannerViewEventListener listener = new TapsellBannerViewEventListener() {
    };

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform,
                       PlatformHelper.Platform devPlatform, TapsellBannerType type) {
        main.post(() -> {
            if (zoneId.contains("nofill")) {
                listener.onAdFailed("No ad available");
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(new View(getContext()), new LayoutParams((int) (type.width * density), (int) (type.height * density)));
            setOnClickListener(v -> listener.onAdClicked());
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        main.post(() -> {
            setOnClickListener(null);
            removeAllViews();
        });
    }
}
