/*
 * Static helpers that read Android build constants, system services, secure settings and the
 * locale, and write them into a UserExtraInfo for DataProvider. The fill methods are the entry
 * points: fillAdInfo copies identifiers from AdvertisingIdProvider, fillCarrierInfo reads the
 * TelephonyManager, fillScreenInfo reads resources and the default display, and fillDeviceInfo and
 * fillAndroidId cover build data and the Android ID. Values that need READ_PHONE_STATE fall back
 * to 0 or an empty string when the permission check fails.
 */
package ir.tapsell.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.AdInfo;
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

import java.util.Locale;

public abstract class DeviceInfoHelper {

    private static float getDensity(DisplayMetrics displayMetrics) {
        return displayMetrics.density;
    }

    private static int getOrientation(Configuration configuration) {
        return configuration.orientation;
    }

    /**
     * Without READ_PHONE_STATE this returns 0, the value of TelephonyManager.NETWORK_TYPE_UNKNOWN.
     */
    private static int getDataNetworkType(TelephonyManager manager, Context context) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return 0;
        return manager.getDataNetworkType();
    }

    private static int getRotation(Display display) {
        return display.getRotation();
    }

    private static Configuration getConfiguration(Resources resources) {
        return resources.getConfiguration();
    }

    private static Display getDefaultDisplay(WindowManager windowManager) {
        return windowManager.getDefaultDisplay();
    }

    /**
     * Returns a language name rather than a code, e.g. "English" when the default locale is en_US.
     */
    static String getLocaleLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    private static String getSettingsAndroidId(Context context) {
        return Settings.Secure.getString(getContentResolver(context), Settings.Secure.ANDROID_ID);
    }

    /**
     * The IMEI is read only on API levels 26 to 28, from O up to but not including Q. Every other
     * level, or a failed permission check, yields an empty string.
     */
    private static String getImei(Context context, TelephonyManager telephonyManager) {
        if (!PermissionChecker.canReadPhoneState(context)) {
            return "";
        }
        if (getSdkInt() >= Build.VERSION_CODES.O && getSdkInt() < Build.VERSION_CODES.Q) {
            return telephonyManager.getImei();
        } else {
            return "";
        }
    }

    private static String getCarrierName(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Each identifier is copied only when it is non-null and non-empty, so absent ones stay unset
     * in the new AdInfo. The app set id and scope also need a nonzero scope code. The new AdInfo
     * always replaces any earlier one.
     */
    static void fillAdInfo(Context context, UserExtraInfo userExtraInfo) {
        AdInfo adInfo = new AdInfo();
        AdvertisingIdProvider advertisingIdProvider = AdvertisingIdProvider.getInstance();
        if (advertisingIdProvider.getAdvertisingId() != null && !advertisingIdProvider.getAdvertisingId().isEmpty()) {
            adInfo.setAdvertisingId(advertisingIdProvider.getAdvertisingId());
            adInfo.setLimitAdTrackingEnabled(advertisingIdProvider.isLimitAdTrackingEnabled(context));
        }
        if (advertisingIdProvider.getAppSetId() != null && !advertisingIdProvider.getAppSetId().isEmpty()) {
            if (advertisingIdProvider.getAppSetScopeCode() != 0) {
                adInfo.setAppSetId(advertisingIdProvider.getAppSetId());
                adInfo.setAppSetScope(advertisingIdProvider.getAppSetScope());
            }
        }
        if (advertisingIdProvider.getHuaweiOaid() != null && !advertisingIdProvider.getHuaweiOaid().isEmpty()) {
            adInfo.setHuaweiOaid(advertisingIdProvider.getHuaweiOaid());
            adInfo.setHuaweiLimitAdTrackingEnabled(advertisingIdProvider.isHuaweiLimitAdTrackingEnabled(context));
        }
        userExtraInfo.setAdInfo(adInfo);
    }

    /**
     * Without consent the Android ID field is left untouched.
     */
    static void fillAndroidId(Context context, UserExtraInfo userExtraInfo, boolean consent) {
        if (consent) {
            userExtraInfo.setAndroidId(getSettingsAndroidId(context));
        }
    }

    static void fillDeviceInfo(UserExtraInfo userExtraInfo) {
        userExtraInfo.setDeviceManufacturer(SdkSettings.encodeHeaderValue(Build.MANUFACTURER));
        userExtraInfo.setDeviceBrand(SdkSettings.encodeHeaderValue(Build.BRAND));
        userExtraInfo.setDeviceModel(SdkSettings.encodeHeaderValue(Build.MODEL));
    }

    static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    private static ContentResolver getContentResolver(Context context) {
        return context.getContentResolver();
    }

    /**
     * Display.getSize gives the app's usable area in pixels, which can be smaller than the
     * physical screen because of system bars.
     */
    private static Point getDisplaySize(Display display) {
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    private static DisplayMetrics getDisplayMetrics(Resources resources) {
        return resources.getDisplayMetrics();
    }

    /**
     * Orientation comes from the resource configuration, while real-time orientation is the
     * display rotation. For example, a phone held in landscape may report orientation 2 with
     * rotation 1 or 3.
     */
    static void fillScreenInfo(Context context, UserExtraInfo userExtraInfo) {
        Resources resources = getResources(context);
        Display display = getDefaultDisplay(getWindowManager(context));
        userExtraInfo.setScreenDensity(getDensity(getDisplayMetrics(resources)));
        userExtraInfo.setScreenOrientation(getOrientation(getConfiguration(resources)));
        userExtraInfo.setScreenRealTimeOrientation(getRotation(display));
        Point displaySize = getDisplaySize(display);
        userExtraInfo.setScreenHeight(displaySize.y);
        userExtraInfo.setScreenWidth(displaySize.x);
    }

    private static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * A missing http.agent property, or one that is empty after encoding, is replaced by
     * "Android-Agent".
     */
    static String getUserAgent() {
        String encodeIllegalCharactersInHeaderValue = System.getProperty("http.agent");
        if (encodeIllegalCharactersInHeaderValue != null) {
            encodeIllegalCharactersInHeaderValue =
                    SdkSettings.encodeHeaderValue(encodeIllegalCharactersInHeaderValue);
        }
        if (encodeIllegalCharactersInHeaderValue == null || encodeIllegalCharactersInHeaderValue.isEmpty()) {
            encodeIllegalCharactersInHeaderValue = "Android-Agent";
        }
        return encodeIllegalCharactersInHeaderValue;
    }

    /**
     * Reads three values from one TelephonyManager: operator name, data network type and IMEI.
     */
    static void fillCarrierInfo(Context context, UserExtraInfo userExtraInfo) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        userExtraInfo.setCarrier(getCarrierName(telephonyManager));
        userExtraInfo.setNetworkType(getDataNetworkType(telephonyManager, context));
        userExtraInfo.setImei(getImei(context, telephonyManager));
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }


}
