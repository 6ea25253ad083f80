/*
 * Callback reporting either a native ad request's string responses or its error message.
 */
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.NoProguard;

public interface NativeAdRequestListener extends NoProguard {

    void onResponse(String[] responses);
    void onFailed(String error);

}
