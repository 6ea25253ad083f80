/*
 * Ad show callbacks; each method is empty, so subclasses override only those they need.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener implements NoProguard {
    public void onAdClicked() {
    }

    ;

    public void onClosed() {
    }

    public void onError(String error) {
    }

    ;

    public void onOpened() {
    }

    ;

    public void onRewarded(boolean isRewardedSuccessfully) {
    }

}
