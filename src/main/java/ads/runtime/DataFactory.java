/*
 * Factory returning a new ExecutorGroup per get. AppComponent caches it.
 */
package ads.runtime;

import dagger.internal.Factory;

public final class DataFactory implements Factory {
    @Override
    public final Object get() {
        return new ExecutorGroup();
    }
}
