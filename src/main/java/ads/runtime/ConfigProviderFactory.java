/*
 * Creates a new PersistentStorage from the Moshi adapters and the application context on every
 * get. AppComponent wraps this factory in DoubleCheck, so it uses only one instance.
 */
package ads.runtime;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import ir.tapsell.mediation.core.moshi.MoshiAdapters;

public final class ConfigProviderFactory implements Factory {
    public final Provider moshiSource;
    public final Provider contextSource;

    public ConfigProviderFactory(Provider provider, Factory factory) {
        moshiSource = provider;
        contextSource = factory;
    }

    @Override
    public final Object get() {
        return new PersistentStorage(
                (MoshiAdapters) moshiSource.get(),
                (Context) contextSource.get()
        );
    }
}
