/*
 * Builds and holds the object graph for the SDK core. The constructor wraps each factory in a
 * Dagger provider, and the CoreComponent methods hand those objects out or fill fields on tasks
 * and the initializer. Providers wrapped in DoubleCheck or SingleCheck cache their first result,
 * so PersistentStorage, OkHttpClient, SdkConfig and the others built through them exist once per
 * component. Several getters instead construct a fresh object on every call. Dependencies flow one
 * way: storage feeds the user id storage, the scheduler and SdkConfig, and these in turn feed the
 * log writer, UserIdManager and ConfigScheduling.
 */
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

public final class AppComponent implements CoreComponent {
    public final Context appContext;
    /**
     * Cached ExecutorGroup, shared by the scheduler, the retry state, every UserIdManager and
     * ConfigScheduling.
     */
    public final Provider executorProvider;
    public final Provider moshiProvider;
    public final Factory contextProvider;
    public final Provider storageProvider;
    public final Provider userIdStorageProvider;
    public final Provider okHttpProvider;
    public final Provider taskSchedulerProvider;
    public final Provider advertisingIdFetcherProvider;
    public final Provider sdkConfigProvider;
    public final Provider logWriterProvider;
    public final Provider initRetryStateProvider;
    public final Provider configSchedulingProvider;

    /**
     * Assignments follow dependency order: each provider is built only from providers assigned
     * above it.
     */
    public AppComponent(Context context) {
        appContext = context;
        // StorageHolder.storageFactory is a DataFactory, so this provider yields one
        // ExecutorGroup. DoubleCheck makes its first creation thread-safe.
        executorProvider = DoubleCheck.provider(StorageHolder.storageFactory);
        moshiProvider = DoubleCheck.provider(MoshiHolder.moshiFactory);
        contextProvider = InstanceFactory.create(context);
        // Cached, so every consumer shares one PersistentStorage and its pending writes.
        storageProvider = DoubleCheck.provider(new ConfigProviderFactory(moshiProvider, contextProvider));
        // SingleCheck also caches, but without locking, so concurrent first calls may each build a
        // UserIdStorage.
        userIdStorageProvider = SingleCheck.provider(new UserIdStorageFactory(storageProvider));
        // The HTTP client is built once, from the context and the cached user id storage.
        okHttpProvider = DoubleCheck.provider(new OkHttpClientProvider(contextProvider, userIdStorageProvider));
        taskSchedulerProvider = SingleCheck.provider(new ContextDependentFactory(contextProvider, executorProvider, storageProvider));
        // Left unwrapped, so each AdvertisingIdFetcher creation gets a new AppInfoHelper. The
        // fetcher itself is cached on the next line.
        PreferenceFactory preferenceFactory = new PreferenceFactory(contextProvider);
        advertisingIdFetcherProvider = SingleCheck.provider(new DeviceInfoFactory(contextProvider, preferenceFactory));
        // SdkConfig is cached too, so the log writer, the scheduling objects and the tasks all see
        // one instance backed by the shared storage.
        sdkConfigProvider = DoubleCheck.provider(new ConfigFetcherFactory(moshiProvider, storageProvider));
        logWriterProvider = DoubleCheck.provider(new LogWriterFactory(sdkConfigProvider));
        // LoggerFactory builds an InitRetryState from the ExecutorGroup and the context.
        initRetryStateProvider = SingleCheck.provider(new LoggerFactory(executorProvider, contextProvider));
        // Unwrapped, so ComponentFactory builds a new UserIdManager each time
        // configSchedulingProvider creates a ConfigScheduling.
        ServiceFactory serviceFactory = new ServiceFactory(executorProvider, userIdStorageProvider, taskSchedulerProvider, sdkConfigProvider);
        configSchedulingProvider = SingleCheck.provider(new ComponentFactory(taskSchedulerProvider, sdkConfigProvider, executorProvider, serviceFactory));
    }

    @Override
    public final AdvertisingIdFetcher getInitializer() {
        return (AdvertisingIdFetcher) advertisingIdFetcherProvider.get();
    }

    @Override
    public final TaskScheduler getTaskScheduler() {
        return (TaskScheduler) taskSchedulerProvider.get();
    }

    @Override
    public final void registerRequestTask(UserIdRequestTask task) {
        task.networkCourier = new RemoteConfigClient(getDeviceInfoModelProvider(), (SdkConfig) sdkConfigProvider.get(), (MoshiAdapters) moshiProvider.get(), getServiceGenerator());
    }

    @Override
    public final SdkConfig getSdkConfig() {
        return (SdkConfig) sdkConfigProvider.get();
    }

    /**
     * Field injection, so call it before the CoreInitializer reads any of these fields. The log
     * writer, retry state, fetcher and ConfigScheduling are the cached instances, while
     * appInfoHelper is new on each call.
     */
    public final void injectCoreInitializer(CoreInitializer target) {
        target.logWriter = (AndroidLogWriter) logWriterProvider.get();
        target.initRetryState = (InitRetryState) initRetryStateProvider.get();
        target.advertisingIdFetcher = (AdvertisingIdFetcher) advertisingIdFetcherProvider.get();
        target.appInfoHelper = new AppInfoHelper(appContext);
        // getUserIdManager builds a new UserIdManager, separate from the one inside the
        // ConfigScheduling assigned on the next line.
        target.userIdManager = getUserIdManager();
        target.configScheduling = (ConfigScheduling) configSchedulingProvider.get();
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final ServiceGenerator getServiceGenerator() {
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
                (AdvertisingIdFetcher) advertisingIdFetcherProvider.get(),
                appContext
        );
    }

    @Override
    public final PersistentStorage getPersistentStorage() {
        return (PersistentStorage) storageProvider.get();
    }

    @Override
    public final MoshiAdapters getMoshiAdapters() {
        return (MoshiAdapters) moshiProvider.get();
    }

    @Override
    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) okHttpProvider.get();
    }

    @Override
    public final void registerTask(ConfigFetchTask configFetchTask) {
        configFetchTask.networkCourier = new RemoteConfigClient(getDeviceInfoModelProvider(), (SdkConfig) sdkConfigProvider.get(), (MoshiAdapters) moshiProvider.get(), getServiceGenerator());
        configFetchTask.configProvider = (ConfigScheduling) configSchedulingProvider.get();
    }

    @Override
    public final UserIdManager getUserIdManager() {
        return new UserIdManager((ExecutorGroup) executorProvider.get(), (UserIdStorage) userIdStorageProvider.get(), (TaskScheduler) taskSchedulerProvider.get(), (SdkConfig) sdkConfigProvider.get());
    }

    @Override
    public final DeviceInfo getFileStore() {
        return new DeviceInfo(appContext);
    }
}
