/*
 * Creates an AndroidLogWriter around the SdkConfig from the given provider on each get.
 * AppComponent caches the writer.
 */
package ads.runtime;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LogWriterFactory implements Factory {
    public final Provider sourceProvider;

    public LogWriterFactory(Provider provider) {
        sourceProvider = provider;
    }

    @Override
    public final Object get() {
        return new AndroidLogWriter((SdkConfig) sourceProvider.get());
    }
}
