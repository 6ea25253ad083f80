package ads.runtime;

import dagger.internal.Factory;

public final class UserIdStorageFactory implements Factory {
    public final ConfigProviderFactory configProviderFactory;

    public UserIdStorageFactory(ConfigProviderFactory configProviderFactory) {
        this.configProviderFactory = configProviderFactory;
    }

    @Override
    public final Object get() {
        // ConfigProviderFactory is called directly, so every UserIdStorage gets its own new
        // PersistentStorage.
        return new UserIdStorage((PersistentStorage) this.configProviderFactory.get());
    }
}
