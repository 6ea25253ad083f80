package ir.tapsell.sdk;

/**
 * Every callback is a no-op by default. onAdAvailable(String) gets only the zone id.
 */
public abstract class TapsellAdRequestListener implements NoProguard {

    @Deprecated
    public void onAdAvailable(TapsellAd ad) {
    }

    public void onError(String error) {
    }

    @Deprecated
    public void onExpiring(TapsellAd ad) {
    }

    @Deprecated
    public void onNoAdAvailable() {
    }

    @Deprecated
    public void onNoNetwork() {
    }

    public void onAdAvailable(String zoneId) {
    }

}
