/*
 * Wraps the shared PersistentStorage in a new UserIdStorage on each get. AppComponent caches the
 * result with SingleCheck.
 */
package ads.runtime;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserIdStorageFactory implements Factory {
    public final Provider configProviderFactory;

    public UserIdStorageFactory(Provider configProviderFactory) {
        this.configProviderFactory = configProviderFactory;
    }

    @Override
    public final Object get() {
        // The provider is cached, so UserIdStorage shares the one PersistentStorage.
        return new UserIdStorage((PersistentStorage) this.configProviderFactory.get());
    }
}
