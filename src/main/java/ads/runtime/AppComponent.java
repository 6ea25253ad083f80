package ads.runtime;

import scheduling.TaskScheduler;

import network.ServiceGenerator;

import app.device.DeviceInfoModelProvider;

import app.identity.UserIdManager;

import app.device.AdvertisingIdFetcher;
import app.device.AndroidIdProvider;
import app.device.AppInfoHelper;
import app.device.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

import android.content.Context;

import ir.tapsell.mediation.core.CoreInitializer;
import ir.tapsell.mediation.core.moshi.MoshiAdapters;
import ir.tapsell.mediation.core.tasks.ConfigFetchTask;
import ir.tapsell.mediation.core.tasks.UserIdRequestTask;

import okhttp3.OkHttpClient;

import core.CoreComponent;

/**
 * Wiring is done by hand. Factories wrapped by Providers.cache or Lazies.lazy are reached through
 * those wrappers, while getters that call new build a fresh object on every call.
 */
public final class AppComponent implements CoreComponent {
    public final Context appContext;
    public final Provider executorProvider;
    public final Provider clientProvider;
    public final Factory contextProvider;
    public final Provider configProviderFactory;
    public final Provider configProvider;
    public final Provider okHttpProvider;
    public final Provider adConfigProvider;
    public final Provider initializerProvider;
    public final Provider userIdProvider;
    public final Provider logWriterProvider;
    public final Provider storeProvider;
    public final Provider componentProvider;

    public AppComponent(Context context) {
        appContext = context;
        // Each line may use only fields assigned above it, because a final field cannot be read
        // before assignment.
        executorProvider = DoubleCheck.provider(StorageHolder.storageFactory);
        clientProvider = DoubleCheck.provider(MoshiHolder.moshiFactory);
        contextProvider = InstanceFactory.create(context);
        // Cached, so every consumer shares one PersistentStorage and its pending writes.
        configProviderFactory = DoubleCheck.provider(new ConfigProviderFactory(clientProvider, contextProvider));
        configProvider = SingleCheck.provider(new UserIdStorageFactory(configProviderFactory));
        okHttpProvider = DoubleCheck.provider(new OkHttpClientProvider(contextProvider, configProvider));
        adConfigProvider = SingleCheck.provider(new ContextDependentFactory(contextProvider, executorProvider, configProviderFactory));
        // Also unwrapped, so each DeviceInfoFactory.get() builds a new AppInfoHelper.
        PreferenceFactory preferenceFactory = new PreferenceFactory(contextProvider);
        initializerProvider = SingleCheck.provider(new DeviceInfoFactory(contextProvider, preferenceFactory));
        userIdProvider = DoubleCheck.provider(new ConfigFetcherFactory(clientProvider, configProviderFactory));
        logWriterProvider = DoubleCheck.provider(new LogWriterFactory(userIdProvider));
        storeProvider = SingleCheck.provider(new LoggerFactory(executorProvider, contextProvider));
        // Unwrapped, so ComponentFactory builds a new UserIdManager each time componentProvider
        // creates a ConfigScheduling.
        ServiceFactory serviceFactory = new ServiceFactory(executorProvider, configProvider, adConfigProvider, userIdProvider);
        componentProvider = SingleCheck.provider(new ComponentFactory(adConfigProvider, userIdProvider, executorProvider, serviceFactory));
    }

    @Override
    public final AdvertisingIdFetcher getInitializer() {
        return (AdvertisingIdFetcher) initializerProvider.get();
    }

    @Override
    public final TaskScheduler getTaskScheduler() {
        return (TaskScheduler) adConfigProvider.get();
    }

    @Override
    public final void registerRequestTask(UserIdRequestTask task) {
        // Each call builds a new RemoteConfigClient, DeviceInfoModelProvider and ServiceGenerator.
        // Only the OkHttpClient, SdkConfig and MoshiAdapters come through wrapped providers.
        task.networkCourier = new RemoteConfigClient(getDeviceInfoModelProvider(), (SdkConfig) userIdProvider.get(), (MoshiAdapters) clientProvider.get(), getServiceGenerator());
    }

    @Override
    public final SdkConfig getSdkConfig() {
        return (SdkConfig) userIdProvider.get();
    }

    public final void injectCoreInitializer(CoreInitializer target) {
        target.logWriter = (AndroidLogWriter) logWriterProvider.get();
        target.initRetryState = (InitRetryState) storeProvider.get();
        target.advertisingIdFetcher = (AdvertisingIdFetcher) initializerProvider.get();
        target.appInfoHelper = new AppInfoHelper(appContext);
        // getUserIdManager builds a new UserIdManager, separate from the one inside the
        // ConfigScheduling assigned on the next line.
        target.userIdManager = getUserIdManager();
        target.configScheduling = (ConfigScheduling) componentProvider.get();
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final ServiceGenerator getServiceGenerator() {
        // Each call creates a new ServiceGenerator around the OkHttpClient from okHttpProvider.
        return new ServiceGenerator((OkHttpClient) okHttpProvider.get());
    }

    @Override
    public final AndroidIdProvider getAndroidIdProvider() {
        return new AndroidIdProvider(appContext);
    }

    @Override
    public final ExecutorGroup getCoreLifecycle() {
        return (ExecutorGroup) executorProvider.get();
    }

    @Override
    public final AppInfoHelper getAppInfoHelper() {
        return new AppInfoHelper(appContext);
    }

    @Override
    public final DeviceInfoModelProvider getDeviceInfoModelProvider() {
        return new DeviceInfoModelProvider(
                new DeviceInfo(appContext),
                new AndroidIdProvider(appContext),
                new AppInfoHelper(appContext),
                (AdvertisingIdFetcher) initializerProvider.get(),
                appContext
        );
    }

    @Override
    public final PersistentStorage getPersistentStorage() {
        return (PersistentStorage) configProviderFactory.get();
    }

    @Override
    public final MoshiAdapters getMoshiAdapters() {
        return (MoshiAdapters) clientProvider.get();
    }

    @Override
    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) okHttpProvider.get();
    }

    @Override
    public final void registerTask(ConfigFetchTask configFetchTask) {
        configFetchTask.networkCourier = new RemoteConfigClient(getDeviceInfoModelProvider(), (SdkConfig) userIdProvider.get(), (MoshiAdapters) clientProvider.get(), getServiceGenerator());
        configFetchTask.configProvider = (ConfigScheduling) componentProvider.get();
    }

    @Override
    public final UserIdManager getUserIdManager() {
        // Uses the same arguments as ServiceFactory.get(), and each call returns a new instance.
        return new UserIdManager((ExecutorGroup) executorProvider.get(), (UserIdStorage) configProvider.get(), (TaskScheduler) adConfigProvider.get(), (SdkConfig) userIdProvider.get());
    }

    @Override
    public final DeviceInfo getFileStore() {
        return new DeviceInfo(appContext);
    }
}
