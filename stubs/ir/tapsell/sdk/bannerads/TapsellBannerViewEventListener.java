package ir.tapsell.sdk.bannerads;

/** Stand-in for the legacy ad SDK's banner event callback (an outside SDK, not rebuilt); every event is a no-op by default. */
public abstract class TapsellBannerViewEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdClicked() {
    }
}
