/*
 * Builds a TaskScheduler from the context, the ExecutorGroup and the persistent storage each time
 * get runs. AppComponent caches the scheduler with SingleCheck.
 */
package ads.runtime;

import scheduling.TaskScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ContextDependentFactory implements Factory {
    public final Provider contextProvider;
    /**
     * Holds the ExecutorGroup provider passed as the second constructor argument.
     */
    public final Provider configProvider;
    public final Provider storageProvider;

    public ContextDependentFactory(Factory contextFactory, Provider executorProvider, Provider storageFactory) {
        contextProvider = contextFactory;
        configProvider = executorProvider;
        storageProvider = storageFactory;
    }

    @Override
    public final Object get() {
        return new TaskScheduler((Context) contextProvider.get(), (ExecutorGroup) configProvider.get(), (PersistentStorage) storageProvider.get());
    }
}
