package ads.runtime;

import javax.inject.Provider;
import dagger.internal.Factory;

import ir.tapsell.mediation.core.moshi.MoshiAdapters;

public final class ConfigFetcherFactory implements Factory {
    public final Provider moshiSource;
    public final Provider userSource;

    public ConfigFetcherFactory(Provider provider, ConfigProviderFactory factory) {
        moshiSource = provider;
        userSource = factory;
    }

    @Override
    public final Object get() {
        // userSource is a ConfigProviderFactory, so each SdkConfig gets its own new
        // PersistentStorage.
        return new SdkConfig((MoshiAdapters) moshiSource.get(), (PersistentStorage) userSource.get());
    }
}
