package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's init callback (an outside SDK, not rebuilt). */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
