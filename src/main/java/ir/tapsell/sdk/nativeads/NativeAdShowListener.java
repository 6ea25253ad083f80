/*
 * Callback reporting a native ad's show failure as an exception, or a click on the ad.
 */
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.NoProguard;

public interface NativeAdShowListener extends NoProguard {

    void onShowFailure(Exception e);
    void onAdClicked();
}
