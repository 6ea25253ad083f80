package ir.tapsell.sdk;

/**
 * Every callback is a no-op by default. onAdAvailable(String) gets the ad id.
 */
public abstract class TapsellAdRequestListener implements NoProguard {

    public void onError(String error) {
    }

    @Deprecated
    public void onNoAdAvailable() {
    }

    @Deprecated
    public void onNoNetwork() {
    }

    public void onAdAvailable(String adId) {
    }

}
