/*
 * Gives other parts of the SDK one place to reach the core's shared objects after fetching it from
 * MediationRegistry. It exposes the Android context and scheduler, storage and JSON adapters,
 * configuration, identity and device helpers, and the HTTP client with its service generator. The
 * two register methods work the other way: they hand the component a config-fetch task or a
 * user-id request task instead of returning an object.
 */
package core;

import android.content.Context;

import ads.runtime.ExecutorGroup;
import ads.runtime.PersistentStorage;
import ads.runtime.SdkConfig;
import app.device.AdvertisingIdFetcher;
import app.device.AndroidIdProvider;
import app.device.AppInfoHelper;
import app.device.DeviceInfo;
import app.identity.UserIdManager;
import ir.tapsell.mediation.core.moshi.MoshiAdapters;
import ir.tapsell.mediation.core.tasks.ConfigFetchTask;
import ir.tapsell.mediation.core.tasks.UserIdRequestTask;
import app.device.DeviceInfoModelProvider;
import network.ServiceGenerator;
import okhttp3.OkHttpClient;
import scheduling.TaskScheduler;

/**
 * The core's shared objects, registered as "Core" in MediationRegistry and implemented by
 * ads.runtime.AppComponent.
 */
public interface CoreComponent {
    Context getContext();

    TaskScheduler getTaskScheduler();

    PersistentStorage getPersistentStorage();

    MoshiAdapters getMoshiAdapters();

    ExecutorGroup getCoreLifecycle();

    SdkConfig getSdkConfig();

    UserIdManager getUserIdManager();

    AppInfoHelper getAppInfoHelper();

    ServiceGenerator getServiceGenerator();

    OkHttpClient getHttpClient();

    AdvertisingIdFetcher getInitializer();

    AndroidIdProvider getAndroidIdProvider();

    DeviceInfo getFileStore();

    DeviceInfoModelProvider getDeviceInfoModelProvider();

    void registerTask(ConfigFetchTask task);

    void registerRequestTask(UserIdRequestTask task);
}
