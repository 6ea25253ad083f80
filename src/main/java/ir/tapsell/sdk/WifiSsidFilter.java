package ir.tapsell.sdk;

import android.net.wifi.ScanResult;

public abstract class WifiSsidFilter {

    private static String noMapSuffix = "_nomap";

    /**
     * A null SSID is treated as a hidden network.
     */
    public static boolean isHiddenSsid(ScanResult scanResult) {
        return scanResult.SSID == null;
    }

    /**
     * Only SSIDs ending in "_nomap" match; a null SSID never does.
     */
    public static boolean isNoMapNetwork(ScanResult scanResult) {
        return scanResult.SSID != null && scanResult.SSID.endsWith(noMapSuffix);
    }
}
