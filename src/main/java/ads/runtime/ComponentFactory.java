/*
 * Builds a new ConfigScheduling on each get from the scheduler, SdkConfig and ExecutorGroup
 * providers, plus a UserIdManager from ServiceFactory. AppComponent caches the result.
 */
package ads.runtime;

import scheduling.TaskScheduler;

import app.identity.UserIdManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactory implements Factory {
    public final Provider clientSource;
    public final Provider settingsSource;
    public final Provider moshiSource;
    public final ServiceFactory serviceSource;

    public ComponentFactory(Provider schedulerProvider, Provider configProvider, Provider executorProvider, ServiceFactory serviceFactory) {
        clientSource = schedulerProvider;
        settingsSource = configProvider;
        moshiSource = executorProvider;
        serviceSource = serviceFactory;
    }

    @Override
    public final Object get() {
        return new ConfigScheduling((TaskScheduler) clientSource.get(), (SdkConfig) settingsSource.get(), (ExecutorGroup) moshiSource.get(), (UserIdManager) serviceSource.get());
    }
}
