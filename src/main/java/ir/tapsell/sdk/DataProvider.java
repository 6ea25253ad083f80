/*
 * Gathers device, app and identifier data into a UserExtraInfo and serves single fields from it
 * for ad requests. init creates the one shared instance with a key string, and getInstance returns
 * null until then. fillUserExtraInfo builds a fresh UserExtraInfo on every call. It collects
 * advertising identifiers, carrier data and the Android ID only when
 * TapsellPlatformController.userConsent is true, and stores the opposite of consent as the npa
 * flag. Most getters fall back to an empty string, zero or false while no UserExtraInfo exists.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

public class DataProvider {
    private static DataProvider instance;
    private final Context context;
    /**
     * Replaced wholesale by each fillUserExtraInfo call; null until the first one.
     */
    private UserExtraInfo userExtraInfo;
    private String userAgent;
    private final String sdkKey;

    public static DataProvider getInstance() {
        return instance;
    }

    /**
     * Copies SdkSettings' banner serve URL into the current UserExtraInfo. It is skipped when
     * either is null, which leaves any earlier value in place.
     */
    private void applyBannerServeUrl() {
        String bannerServeUrl = SdkSettings.getBannerServeUrl();
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null || bannerServeUrl == null) {
            return;
        }
        userExtraInfo.setBannerServeUrl(bannerServeUrl);
    }

    /**
     * Only the first call has effect; later contexts and keys are ignored, and the context is
     * stored as given.
     */
    public static void init(Context context, String str) {
        if (instance == null) {
            instance = new DataProvider(context, str);
        }
    }

    /**
     * A NameNotFoundException is logged and leaves the version name and code unset.
     */
    private void fillAppVersion(UserExtraInfo userExtraInfo) {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            userExtraInfo.setAppVersionName(packageInfo.versionName);
            userExtraInfo.setAppVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.errorWithTagAndThrowable("DataProvider", e.getMessage(), e);
        }
    }

    private void refreshBannerServeUrl() {
        applyBannerServeUrl();
    }

    /**
     * Reads SdkInfoHolder.getCachedUserId; fillUserExtraInfo passes the init key to
     * SdkInfoHolder.setCachedUserId.
     */
    public String getSdkVersion() {
        return SdkInfoHolder.getCachedUserId();
    }

    String getDeviceBrand() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getDeviceBrand();
    }

    String getDeviceLanguage() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getDeviceLanguage();
    }

    String getDeviceManufacturer() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getDeviceManufacturer();
    }

    String getDeviceModel() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getDeviceModel();
    }

    String getOsName() {
        return "android";
    }

    /**
     * Expects fillUserExtraInfo to have run. Like getLimitAdTracking, getAdvertisingId2,
     * getAppSetId2, getAppSetScope2 and setUserId, this method reads userExtraInfo without the
     * null fallback the other getters use.
     */
    String getHuaweiOaid2() {
        return this.userExtraInfo.getAdInfo() == null ? "" : this.userExtraInfo.getAdInfo().getHuaweiOaid();
    }

    String getImei() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getImei();
    }

    /**
     * Null, not false, when no AdInfo was recorded.
     */
    public Boolean getLimitAdTracking() {
        return this.userExtraInfo.getAdInfo() == null ? null : this.userExtraInfo.getAdInfo().getLimitAdTrackingEnabled();
    }

    public String getNetworkType() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        // The stored int is converted with String.valueOf, e.g. 0 becomes "0".
        return userExtraInfo == null ? "" : String.valueOf(userExtraInfo.getNetworkType());
    }

    int getAndroidSdkInt() {
        return DeviceInfoHelper.getSdkInt();
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    public void setUserId(String str) {
        this.userExtraInfo.setUserId(str);
    }

    String getSdkName() {
        return SdkInfoHolder.getSdkVersion();
    }

    float getScreenDensity() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return 0.0f;
        }
        return userExtraInfo.getScreenDensity();
    }

    int getScreenHeight() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return 0;
        }
        return userExtraInfo.getScreenHeight();
    }

    int getScreenOrientation() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return 0;
        }
        return userExtraInfo.getScreenOrientation();
    }

    int getScreenWidth() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return 0;
        }
        return userExtraInfo.getScreenWidth();
    }

    String getLibraryName() {
        return SdkInfoHolder.getProtocolVersion();
    }

    public String getUserAgent() {
        String str = this.userAgent;
        return str == null ? "" : str;
    }

    /**
     * Reapplies the current banner serve URL before returning, so a URL set after the last fill
     * still appears. Returns the live object, not a copy.
     */
    public UserExtraInfo getUserExtraInfo() {
        refreshBannerServeUrl();
        return this.userExtraInfo;
    }

    String getUserId() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getUserId();
    }

    /**
     * Each call discards the previous UserExtraInfo and rebuilds every field.
     */
    public void fillUserExtraInfo() {
        this.userExtraInfo = new UserExtraInfo();
        // Consent is read once, so every gated step and the npa flag use the same value.
        boolean userConsent = TapsellPlatformController.userConsent;
        this.userAgent = DeviceInfoHelper.getUserAgent();
        SdkInfoHolder.setCachedUserId(this.sdkKey);
        Log.w("DataProvider", "userConsent: " + userConsent);
        // fillAdInfo copies whatever AdvertisingIdProvider holds at this moment, before startup
        // tasks run for identifiers not yet fetched; refreshUserExtraInfo repeats the whole fill.
        if (userConsent) {
            DeviceInfoHelper.fillAdInfo(this.context, this.userExtraInfo);
            DeviceInfoHelper.fillCarrierInfo(this.context, this.userExtraInfo);
            if (!AdvertisingIdProvider.getInstance().areIdentifiersFetched(this.context)) {
                new StartupTaskRunner(this.context).runStartupTasks();
            }
        }
        DeviceInfoHelper.fillDeviceInfo(this.userExtraInfo);
        DeviceInfoHelper.fillScreenInfo(this.context, this.userExtraInfo);
        // Receives the consent flag, so the Android ID is read only with consent.
        DeviceInfoHelper.fillAndroidId(this.context, this.userExtraInfo, userConsent);
        fillAppVersion(this.userExtraInfo);
        SdkInfoHolder.fillUserId(this.userExtraInfo);
        this.userExtraInfo.setDataAvailability(DataAvailabilityChecker.isDataAvailable(this.context));
        this.userExtraInfo.setDeviceLanguage(DeviceInfoHelper.getLocaleLanguage());
        this.userExtraInfo.setNpa(!userConsent);
    }

    public void refreshUserExtraInfo() {
        fillUserExtraInfo();
    }

    String getAdvertisingId2() {
        return this.userExtraInfo.getAdInfo() == null ? "" : this.userExtraInfo.getAdInfo().getAdvertisingId();
    }

    public String getAndroidId() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getAndroidId();
    }

    String getAppSetId2() {
        // Null and empty app set ids both become the empty string; getAppSetScope2 treats the
        // scope the same way.
        return this.userExtraInfo.getAdInfo() == null ? "" : (this.userExtraInfo.getAdInfo().getAppSetId() == null || this.userExtraInfo.getAdInfo().getAppSetId().isEmpty()) ? "" : this.userExtraInfo.getAdInfo().getAppSetId();
    }

    String getAppSetScope2() {
        return this.userExtraInfo.getAdInfo() == null ? "" : (this.userExtraInfo.getAdInfo().getAppSetScope() == null || this.userExtraInfo.getAdInfo().getAppSetScope().isEmpty()) ? "" : this.userExtraInfo.getAdInfo().getAppSetScope();
    }

    int getAppVersionCode() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return 0;
        }
        return userExtraInfo.getAppVersionCode();
    }

    String getAppVersionName() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getAppVersionName();
    }

    String getSdkToken() {
        return SdkInfoHolder.getCachedToken();
    }

    String getCarrier() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getCarrier();
    }

    String getCustomerUserId() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        return userExtraInfo == null ? "" : userExtraInfo.getCustomerUserId();
    }

    boolean getDataAvailability() {
        UserExtraInfo userExtraInfo = this.userExtraInfo;
        if (userExtraInfo == null) {
            return false;
        }
        return userExtraInfo.getDataAvailability();
    }

    /**
     * Private, so instances come only from init.
     */
    private DataProvider(Context context, String str) {
        this.context = context;
        this.sdkKey = str;
    }
}
