package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.PlatformHelper;

/** Stand-in for the legacy ad SDK's request options (an outside SDK, not rebuilt): it only holds the platforms. */
public class TapsellAdRequestOptions {
    private SdkPlatformEnum sdkPlatform;
    private PlatformHelper.Platform devPlatform;

    public void setSdkPlatform(SdkPlatformEnum sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
    }

    public void setDevPlatform(PlatformHelper.Platform devPlatform) {
        this.devPlatform = devPlatform;
    }
}
