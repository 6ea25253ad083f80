/*
 * Builds a DeviceInfoModel by asking the device, Android id, app info and advertising id helpers
 * for each field on every call. Nothing is cached here, so each call reads all the helpers again.
 */
package app.device

import ads.runtime.LogLevelHolder
import android.content.Context
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

/**
 * Collects the device's info for the server; fields that no collector gives stay null.
 */
class DeviceInfoModelProvider(
    private val deviceInfo: DeviceInfo,
    private val androidIdProvider: AndroidIdProvider,
    private val appInfoHelper: AppInfoHelper,
    private val advertisingIdFetcher: AdvertisingIdFetcher,
    private val context: Context,
) {
    fun deviceInfo(): DeviceInfoModel {
        // The screen size is read once, so width and height come from the same reading.
        val screenSize = deviceInfo.getScreenSize()
        // The advertising and app set infos are fetched once per field. A null info leaves both of
        // its fields null through the safe calls, and gmsVersion works the same way.
        // developmentPlatform carries the name of the current log level. The OS is always
        // "android", and the attribution, IMEI and other id fields set to null here are never
        // filled by this provider.
        return DeviceInfoModel(
            deviceOs = "android",
            deviceOsVersion = deviceInfo.getSdkInt(),
            developmentPlatform = LogLevelHolder.currentLevel.name,
            androidId = androidIdProvider.getAndroidId(),
            appSetId = advertisingIdFetcher.getAppSetIdInfo()?.id,
            appSetScope = advertisingIdFetcher.getAppSetIdInfo()?.scope,
            appVersionCode = appInfoHelper.getVersionCode(),
            appVersionName = appInfoHelper.getVersionName(),
            packageName = context.packageName,
            deviceBrand = deviceInfo.getBrand(),
            deviceModel = deviceInfo.getModel(),
            deviceLanguage = deviceInfo.getLanguage(),
            advertisingId = advertisingIdFetcher.getAdvertisingInfo()?.id,
            limitAdTrackingEnabled = advertisingIdFetcher.getAdvertisingInfo()?.isLimitAdTrackingEnabled,
            deviceManufacturer = deviceInfo.getManufacturer(),
            deviceBoard = deviceInfo.getBoard(),
            deviceProduct = deviceInfo.getProduct(),
            deviceDesignName = deviceInfo.getDevice(),
            deviceDisplayName = deviceInfo.getDisplay(),
            screenLayoutSize = deviceInfo.getScreenLayout(),
            screenWidth = screenSize.x,
            screenHeight = screenSize.y,
            screenDensity = deviceInfo.getDensityDpi(),
            faceBookAttributionId = null,
            amazonFireAdvertisingId = null,
            amazonFireLimitAdTracking = null,
            bootloaderVersion = deviceInfo.getBootloader(),
            cpuAbi = deviceInfo.getAbi(),
            imei = null,
            adjustId = null,
            gmsVersion = advertisingIdFetcher.getGmsInfo()?.versionCode,
        )
    }
}
