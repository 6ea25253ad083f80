package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's factory (an outside SDK, not rebuilt): one shared SDK object. */
public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
