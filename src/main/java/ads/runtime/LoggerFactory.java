/*
 * Builds an InitRetryState from the ExecutorGroup and the application context on each get.
 * AppComponent caches it with SingleCheck.
 */
package ads.runtime;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoggerFactory implements Factory {
    /**
     * Holds the ExecutorGroup provider passed in first.
     */
    public final Provider moshiSource;
    public final Provider contextSource;

    public LoggerFactory(Provider provider, Factory factory) {
        moshiSource = provider;
        contextSource = factory;
    }

    @Override
    public final Object get() {
        ExecutorGroup executorGroup = (ExecutorGroup) moshiSource.get();
        return new InitRetryState(executorGroup, (Context) contextSource.get());
    }
}
