/*
 * Creates a new AppInfoHelper from the application context on every get. DeviceInfoFactory calls
 * it unwrapped, so nothing built here is cached.
 */
package ads.runtime;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.device.AppInfoHelper;

public final class PreferenceFactory implements Factory {
    public final Provider contextSource;

    public PreferenceFactory(Factory factory) {
        this.contextSource = factory;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextSource.get();
        return new AppInfoHelper(context);
    }
}
