/*
 * Factory that creates new MoshiAdapters on each get. AppComponent caches them.
 */
package ads.runtime;

import dagger.internal.Factory;

import ir.tapsell.mediation.core.moshi.MoshiAdapters;

public final class MoshiFactory implements Factory {
    @Override
    public final Object get() {
        return new MoshiAdapters();
    }
}
