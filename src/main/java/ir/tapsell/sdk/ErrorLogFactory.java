package ir.tapsell.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorLogModel;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

public abstract class ErrorLogFactory {
    /**
     * Device and SDK fields are always filled. App package, version and target SDK are added only
     * when a context is given and its package info resolves.
     */
    public static SdkErrorLogModel createErrorLog(Context context, String message, SdkErrorTypeEnum errorType) {
        SdkErrorLogModel errorLogModel = new SdkErrorLogModel();
        errorLogModel.message = message;
        errorLogModel.errorType = errorType.toString();
        errorLogModel.manufacturer = Build.MANUFACTURER;
        errorLogModel.model = Build.MODEL;
        errorLogModel.brand = Build.BRAND;
        errorLogModel.fingerPrint = Build.FINGERPRINT;
        errorLogModel.osSdkVersion = Build.VERSION.SDK_INT;
        errorLogModel.sdkVersionName = "4.9.15";
        errorLogModel.sdkVersionCode = SdkVersionConstants.versionCode;
        errorLogModel.sdkPluginVersion = TapsellPlatformController.pluginVersion;
        errorLogModel.sdkBuildType = "release";
        errorLogModel.sdkPlatform = "android";


        // With a null context the app fields keep their default values.
        if (context != null) {
            errorLogModel.appPackageName = context.getPackageName();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                long longVersionCodel;
                // getLongVersionCode exists only from API 28, so older devices read the int field
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCodel = packageInfo.getLongVersionCode();
                } else {
                    //deprecated in API 28
                    longVersionCodel = packageInfo.versionCode;
                }
                errorLogModel.appVersionCode = longVersionCodel;

                String versionName = packageInfo.versionName;
                errorLogModel.appVersion = versionName;

                int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                errorLogModel.appTargetSdkVersion = targetSdkVersion;

            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged; the partly filled model is still returned.
                SdkLogger.debug(false, e.getMessage());
            }
        }


        return errorLogModel;
    }
}
