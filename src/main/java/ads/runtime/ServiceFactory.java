/*
 * Builds a new UserIdManager on every get from the ExecutorGroup, UserIdStorage, TaskScheduler and
 * SdkConfig providers. It is used unwrapped, so each ConfigScheduling gets its own.
 */
package ads.runtime;

import scheduling.TaskScheduler;

import app.identity.UserIdManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider moshiProvider;
    public final Provider apiProvider;
    public final Provider clientProvider;
    public final Provider settingsProvider;

    public ServiceFactory(Provider executorProvider, Provider storageProvider, Provider schedulerProvider, Provider configProvider) {
        // Go by the constructor, not the field names: moshiProvider holds the ExecutorGroup and
        // apiProvider the UserIdStorage.
        moshiProvider = executorProvider;
        apiProvider = storageProvider;
        clientProvider = schedulerProvider;
        settingsProvider = configProvider;
    }

    @Override
    public final Object get() {
        return new UserIdManager((ExecutorGroup) moshiProvider.get(), (UserIdStorage) apiProvider.get(), (TaskScheduler) clientProvider.get(), (SdkConfig) settingsProvider.get());
    }
}
