package ir.tapsell.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Time;

import ir.tapsell.sdk.models.platform.PlatformHelper;
import ir.tapsell.sdk.sentry.model.SentryEventPayload;
import ir.tapsell.sdk.sentry.model.TagsModel;
import ir.tapsell.sdk.sentry.model.contexts.AppContextModel;
import ir.tapsell.sdk.sentry.model.contexts.ContextsInterface;
import ir.tapsell.sdk.sentry.model.contexts.DeviceContextModel;
import ir.tapsell.sdk.sentry.model.contexts.OSContextModel;
import ir.tapsell.sdk.sentry.model.contexts.TapsellSDKContextModel;
import ir.tapsell.sdk.sentry.model.exception.ExceptionInterface;
import ir.tapsell.sdk.sentry.model.exception.ExceptionModel;
import ir.tapsell.sdk.sentry.model.message.MessageInterface;
import ir.tapsell.sdk.sentry.model.sdk.SDKInterface;
import ir.tapsell.sdk.sentry.model.stacktrace.StackFrameModel;
import ir.tapsell.sdk.sentry.model.stacktrace.StackTraceInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Builds Sentry event payloads carrying device, app, OS and SDK contexts; every call gathers the
 * values afresh.
 */
public class SentryEventBuilder {

    private AppContextModel buildAppContext(Context context) {
        return new AppContextModel.Builder()
                .setAppName(getAppName(context))
                .setAppIdentifier(context.getPackageName())
                .setAppVersion(getAppVersion(context))
                .build();
    }

    private OSContextModel buildOsContext() {
        return new OSContextModel.Builder()
                .setBuild(Build.DISPLAY)
                .setName("Android")
                .setVersion(Build.VERSION.RELEASE)
                .setRooted(isRooted())
                .setKernelVersion(System.getProperty("os.version"))
                .build();
    }

    private ExceptionInterface buildExceptionInterface(Throwable throwable) {
        List<ExceptionModel> values = new ArrayList<>();
        ExceptionModel exceptionModel = buildExceptionModel(throwable);
        values.add(exceptionModel);
        return new ExceptionInterface.Builder()
                .setValues(values)
                .build();
    }

    private void fillMemoryInfo(DeviceContextModel deviceContextModel, Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        if (memoryInfo != null) {
            deviceContextModel.setFreeMemory(memoryInfo.availMem);
            deviceContextModel.setMemorySize(memoryInfo.totalMem);
            deviceContextModel.setLowMemory(memoryInfo.lowMemory);
        }
    }

    private ContextsInterface buildContexts(Context context) {
        return new ContextsInterface.Builder()
                .setDevice(buildDeviceContext(context))
                .setApp(buildAppContext(context))
                .setOs(buildOsContext())
                .setTapsellSDK(buildTapsellSdkContext())
                .build();
    }

    /**
     * When a cause exists, the type, message and stack frames all come from that immediate cause
     * rather than the wrapper. Deeper causes are ignored.
     */
    private ExceptionModel buildExceptionModel(Throwable throwable) {
        ExceptionModel.Builder builder;
        if (throwable.getCause() == null) {
            builder = new ExceptionModel.Builder()
                    .setType(throwable.getClass().getCanonicalName())
                    .setValue(throwable.getMessage());
        } else {
            builder = new ExceptionModel.Builder()
                    .setType(throwable.getCause().getClass().getCanonicalName())
                    .setValue(throwable.getCause().getMessage());
        }
        return builder.setStacktrace(buildStackTrace(throwable)).build();
    }

    private SDKInterface buildSdkInterface() {
        return new SDKInterface.Builder()
                .setName("sentry.java")
                .setVersion("1.7.14")
                .build();
    }

    /**
     * Memory fields are set after build() because fillMemoryInfo leaves them unset when memory
     * info can't be read.
     */
    private DeviceContextModel buildDeviceContext(Context context) {
        DeviceContextModel result;
        DeviceContextModel.Builder builder = new DeviceContextModel.Builder();
        result = builder.setName(Build.MODEL)
                .setOrientation(getOrientation(context))
                .setSimulator(isEmulator())
                .setModelId(Build.ID)
                .setManufacturer(Build.MANUFACTURER)
                .setOnline(isOnline(context))
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setCharging(isCharging(context))
                .setBatteryLevel(getBatteryLevel(context))
                .setScreenDensity(context.getResources().getDisplayMetrics().density)
                .setScreenDpi(context.getResources().getDisplayMetrics().densityDpi)
                .setTimezone(Time.getCurrentTimezone())
                .build();

        fillMemoryInfo(result, context);
        return result;
    }

    private TapsellSDKContextModel buildTapsellSdkContext() {
        return new TapsellSDKContextModel.Builder()
                .setSdkVersionName("4.9.15")
                .setSdkVersionCode(SdkVersionConstants.versionCode)
                .setSdkBuildType("release")
                .setSdkPluginVersion(TapsellPlatformController.pluginVersion)
                .setSdkPlatform(PlatformHelper.getInstance().getPlatform().name())
                .build();
    }

    /**
     * Must choose the same throwable as buildExceptionModel so the frames match the reported type.
     */
    private StackTraceInterface buildStackTrace(Throwable throwable) {
        StackTraceElement[] stackTraceElements;
        if (throwable.getCause() != null) {
            stackTraceElements = throwable.getCause().getStackTrace();
        } else {
            stackTraceElements = throwable.getStackTrace();
        }

        List<StackFrameModel> stackFrameModels = new ArrayList<>();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            StackFrameModel stackFrameModel = new StackFrameModel.Builder()
                    .setFilename(stackTraceElement.getFileName())
                    .setFunction(stackTraceElement.getMethodName())
                    .setLineno(stackTraceElement.getLineNumber())
                    .setModule(stackTraceElement.getClassName())
                    .setInApp(stackTraceElement.isNativeMethod())
                    .build();
            stackFrameModels.add(stackFrameModel);
        }

        return new StackTraceInterface.Builder()
                .setFrames(stackFrameModels)
                .build();
    }

    /**
     * If package info can't be found, the tags are built without the app target SDK instead of
     * failing.
     */
    private TagsModel buildTags(Context context) {
        try {
            return new TagsModel.Builder()
                    .setAppID(context.getPackageName())
                    .setAppTarget(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion)
                    .setBrand(Build.BRAND)
                    .setSdkPlatform(PlatformHelper.getInstance().getPlatform().name())
                    .setSdkVersion("4.9.15")
                    .build();
        } catch (PackageManager.NameNotFoundException e) {
            return new TagsModel.Builder()
                    .setAppID(context.getPackageName())
                    .setBrand(Build.BRAND)
                    .setSdkPlatform(PlatformHelper.getInstance().getPlatform().name())
                    .setSdkVersion("4.9.15")
                    .build();
        }
    }

    private String generateEventId() {
        return UUID.randomUUID().toString();
    }

    private String getExceptionMessage(Throwable throwable) {
        if (throwable.getCause() == null) {
            return throwable.getMessage();
        } else {
            return throwable.getCause().getMessage();
        }
    }

    private String getPlatformName() {
        return "java";
    }

    /**
     * Only the non-localized label is used, so an app whose label comes from a string resource
     * gets an empty name.
     */
    private String getAppName(Context context) {
        String result = "";
        final CharSequence nonLocalizedLabel = context.getApplicationInfo().nonLocalizedLabel;
        if (nonLocalizedLabel != null) {
            result = nonLocalizedLabel.toString();
        }
        return result;
    }

    /**
     * Produces local time with a numeric offset such as +0330 rather than UTC. The English locale
     * keeps the digits ASCII.
     */
    private String formatTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * Returns an empty string if the package isn't found.
     */
    private String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Passing a null receiver just reads the sticky battery intent, so nothing stays registered.
     * Example: level 45 of scale 100 gives 45.0, and level 3 of scale 4 gives 75.0.
     */
    private float getBatteryLevel(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        return (float) level * 100 / (float) scale;
    }

    /**
     * Any single matching heuristic marks the device as an emulator. Returns null instead of a
     * verdict if reading the build fields throws.
     */
    private Boolean isEmulator() {
        try {
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null if ActivityManager can't be queried, which leaves the memory fields unset.
     */
    private ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A test-keys build tag counts as rooted before any file is checked. The first existing path
     * returns true, and a path that throws on access is skipped.
     */
    private boolean isRooted() {

        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        List<String> paths = Arrays.asList(
                "/data/local/bin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/sbin/su",
                "/su/bin",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/SuperSU.apk",
                "/system/app/Superuser",
                "/system/app/Superuser.apk",
                "/system/bin/failsafe/su",
                "/system/bin/su",
                "/system/sd/xbin/su",
                "/system/xbin/daemonsu",
                "/system/xbin/su"
        );

        for (String path : paths) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    /**
     * An undefined orientation yields null, while an exception yields an empty string.
     */
    private String getOrientation(Context context) {
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    return "landscape";
                case Configuration.ORIENTATION_PORTRAIT:
                    return "portrait";
                default:
                    return null;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * A full battery is reported as charging too.
     */
    private boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Offline when there is no active network or it isn't connected.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Message events carry no exception interface; the level is taken from SentryLevel.getValue().
     */
    public SentryEventPayload buildMessageEvent(Context context, String message, SentryLevel level) {
        return new SentryEventPayload.Builder()
                .setEventID(generateEventId())
                .setTimestamp(formatTimestamp())
                .setPlatform(getPlatformName())
                .setLevel(level.getValue())
                .setSdk(buildSdkInterface())
                .setContexts(buildContexts(context))
                .setMessage(new MessageInterface.Builder()
                        .setMessage(message)
                        .build())
                .setTags(buildTags(context))
                .build();
    }

    /**
     * The message text comes from the cause when one exists, matching the exception type reported.
     */
    public SentryEventPayload buildExceptionEvent(Context context, Throwable throwable, SentryLevel level) {
        return new SentryEventPayload.Builder()
                .setEventID(generateEventId())
                .setTimestamp(formatTimestamp())
                .setPlatform(getPlatformName())
                .setLevel(level.getValue())
                .setSdk(buildSdkInterface())
                .setException(buildExceptionInterface(throwable))
                .setContexts(buildContexts(context))
                .setMessage(new MessageInterface.Builder()
                        .setMessage(getExceptionMessage(throwable))
                        .build())
                .setTags(buildTags(context))
                .build();
    }

}
