/*
 * Factory that builds an SdkConfig from the Moshi adapters and the persistent storage on each get.
 * The caller's DoubleCheck keeps a single instance.
 */
package ads.runtime;

import javax.inject.Provider;
import dagger.internal.Factory;

import ir.tapsell.mediation.core.moshi.MoshiAdapters;

public final class ConfigFetcherFactory implements Factory {
    public final Provider moshiSource;
    /**
     * Holds the provider passed as the constructor's second argument, which supplies
     * PersistentStorage.
     */
    public final Provider userSource;

    public ConfigFetcherFactory(Provider provider, Provider factory) {
        moshiSource = provider;
        userSource = factory;
    }

    @Override
    public final Object get() {
        // userSource is the cached storage provider, so SdkConfig shares the one PersistentStorage.
        return new SdkConfig((MoshiAdapters) moshiSource.get(), (PersistentStorage) userSource.get());
    }
}
