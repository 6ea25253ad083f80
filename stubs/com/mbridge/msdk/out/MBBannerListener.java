package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's banner callback (an outside SDK, not rebuilt). */
public interface MBBannerListener {
    void onLoadSuccess();

    void onLoadFailed(String message);

    void onShown();

    void onImpression();

    void onClick();
}
