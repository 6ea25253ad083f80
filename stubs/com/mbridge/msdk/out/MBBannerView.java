package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


/**
 * Stand-in for the Mintegral SDK's banner view (an outside SDK, not rebuilt). load() fills it with a plain
 * child View and reports load success, or load failure "No fill" when the unit id contains "nofill". When a loaded banner is first attached to a
 * window it reports shown, then impression; a click on it reports a click. release() destroys it.
 * Callbacks run on the main thread.
 */
public class MBBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerSize size;
    private String unitId;
    private MBBannerListener listener;
    private boolean loaded;
    private boolean shown;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public void setBannerAdListener(MBBannerListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (unitId.contains("nofill")) {
                if (listener != null) listener.onLoadFailed("No fill");
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(new View(getContext()), new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
            setOnClickListener(v -> {
                if (listener != null) listener.onClick();
            });
            loaded = true;
            shown = false;
            if (listener != null) listener.onLoadSuccess();
            if (isAttachedToWindow()) reportShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (!loaded || shown || listener == null) return;
        shown = true;
        listener.onShown();
        listener.onImpression();
    }

    public void release() {
        loaded = false;
        listener = null;
        setOnClickListener(null);
        removeAllViews();
    }
}
