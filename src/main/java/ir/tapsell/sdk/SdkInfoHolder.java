package ir.tapsell.sdk;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

public abstract class SdkInfoHolder {
    private static String cachedToken;
    private static String cachedUserId;


    /**
     * Lazily loads the token from AdvertisingIdProvider whenever the cache is null or empty, so an
     * empty token is reloaded on every call.
     */
    static String getCachedToken() {
        if (cachedToken == null || cachedToken.isEmpty())
            loadToken();
        return cachedToken;
    }


    static void fillUserId(UserExtraInfo userExtraInfo) {

        userExtraInfo.setUserId(getCachedUserId());
    }

    private static void persistToken(String token) {
        AdvertisingIdProvider advertisingIdProvider = AdvertisingIdProvider.getInstance();
        advertisingIdProvider.setSdkToken(token);
    }

    /**
     * Never returns null; an unset user id reads as an empty string.
     */
    public static String getCachedUserId() {
        if (cachedUserId == null) {
            return "";
        }
        return cachedUserId;
    }

    /**
     * Updates the in-memory cache and also hands the same value to AdvertisingIdProvider for
     * storage.
     */
    public static void setCachedToken(String cachedToken) {
        SdkInfoHolder.cachedToken = cachedToken;
        persistToken(cachedToken);
    }

    static String getSdkVersion() {
        return "4.9.15";
    }

    public static void setCachedUserId(String cachedUserId) {
        SdkInfoHolder.cachedUserId = cachedUserId;
    }

    public static String getProtocolVersion() {
        return "1";
    }

    private static void loadToken() {
        AdvertisingIdProvider advertisingIdProvider = AdvertisingIdProvider.getInstance();
        cachedToken = advertisingIdProvider.getSdkToken();
    }

}
