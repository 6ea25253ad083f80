package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK object (an outside SDK, not rebuilt): init always answers success on the
 * main thread; the consent status is kept.
 */
public class MBridgeSDK {
    private volatile int consentStatus = -1;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
        System.out.println("[mbridge] consent status: " + status);
    }
}
