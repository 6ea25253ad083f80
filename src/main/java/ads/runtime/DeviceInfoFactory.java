/*
 * Builds an AdvertisingIdFetcher from the application context and an AppInfoHelper each time get
 * runs. AppComponent caches the fetcher with SingleCheck.
 */
package ads.runtime;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.device.AdvertisingIdFetcher;
import app.device.AppInfoHelper;

public final class DeviceInfoFactory implements Factory {
    public final Provider contextSource;
    /**
     * This is a PreferenceFactory, so each get here receives a freshly built AppInfoHelper.
     */
    public final PreferenceFactory deviceInfoSource;

    public DeviceInfoFactory(Factory factory, PreferenceFactory preferenceFactory) {
        contextSource = factory;
        deviceInfoSource = preferenceFactory;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextSource.get();
        AppInfoHelper appInfoHelper = (AppInfoHelper) deviceInfoSource.get();
        return new AdvertisingIdFetcher(context, appInfoHelper);
    }
}
