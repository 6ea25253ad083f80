/*
 * Deprecated configuration holder whose only state is a debug flag; the constructor ignores its
 * context and both bandwidth setters discard their arguments.
 */
package ir.tapsell.sdk;

import android.content.Context;

@Deprecated
public class TapsellConfiguration implements NoProguard {

    /**
     * Starts as false; only setDebugMode changes it.
     */
    private boolean isDebugMode = false;

    @Deprecated
    public TapsellConfiguration(Context context) {
        // nothing
    }

    @Deprecated
    public boolean getDebugMode() {
        return isDebugMode;
    }

    @Deprecated
    public void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    @Deprecated
    public void setMaxAllowedBandwidthUsage(int bandwidthUsage) {
    }

    @Deprecated
    public void setMaxAllowedBandwidthUsagePercentage(int bandwidthUsagePercentage) {
    }

}
