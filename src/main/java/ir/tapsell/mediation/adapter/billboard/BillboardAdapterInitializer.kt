/*
 * Builds the adapter registry that maps the rewarded, interstitial, banner and native ad kinds to
 * their adapters. Each adapter and each object it depends on is read from a provider's instance
 * field. When that field is null, the object is built and written back with also, so one object of
 * each kind serves every registration. The rewarded, interstitial and banner adapters share one
 * AdRequestManager and one AdStateTracker. The native adapter reuses those two, and the same
 * AdStore also reaches its LoadTracker and NativeAdManager. Objects are built in registration
 * order, so whichever branch first needs a shared object is the one that creates it.
 */
package ir.tapsell.mediation.adapter.billboard

import core.AdRequestManager
import core.AdRequestManagerProvider
import core.AdStateTracker
import core.AdStateTrackerProvider
import core.AdStore
import core.AdStoreProvider
import core.AdLoaderProvider
import app.adapter.BannerAdapter
import core.BannerAdapterProvider
import core.InterstitialAdapter
import core.InterstitialAdapterProvider
import core.LoadTracker
import core.LoadTrackerProvider
import core.NativeAdManager
import core.NativeAdManagerProvider
import app.adapter.NativeAdapter
import core.NativeAdapterProvider
import core.NativeImageLoader
import core.NativeImageLoaderProvider
import core.NativeViewBinder
import core.NativeViewBinderProvider
import core.RequestDispatcherProvider
import core.RewardedAdapter
import core.RewardedAdapterProvider
import core.ShowManagerProvider
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import adtype.AdRequestCallback
import app.adapter.AdapterRegistry

/**
 * Supplies the registry to AbstractBillboardInitializer by overriding its createAdapterRegistry
 * hook.
 */
class BillboardAdapterInitializer() : AbstractBillboardInitializer() {
    /**
     * Builds the registry from chained register calls, one per AdRequestCallback kind. The elvis
     * operator short-circuits, so when an adapter's provider already holds an instance, none of
     * that adapter's arguments are evaluated. Example with every provider empty: the rewarded
     * branch creates AdRequestManager, then AdStore and the AdStateTracker wrapping it.
     * Interstitial and banner find all three set and build only their own adapters. Native builds
     * LoadTracker, AdLoader, NativeViewBinder, NativeImageLoader and NativeAdManager but reuses
     * that AdStore, AdStateTracker and AdRequestManager. Native takes its arguments in a different
     * order from the other three.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        // Every dependency is created on first use and then reused from its provider.
        return AdapterRegistry.create(adNetwork)
            .register(
                AdRequestCallback.REWARDED,
                RewardedAdapterProvider.instance ?: RewardedAdapter(
                    AdRequestManagerProvider.instance
                        ?: AdRequestManager(RequestDispatcherProvider.get())
                            .also { AdRequestManagerProvider.instance = it },
                    ShowManagerProvider.get(),
                    AdStateTrackerProvider.instance ?: AdStateTracker(
                        AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it }
                    ).also { AdStateTrackerProvider.instance = it }
                ).also { RewardedAdapterProvider.instance = it }
            )
            .register(
                AdRequestCallback.INTERSTITIAL,
                InterstitialAdapterProvider.instance ?: InterstitialAdapter(
                    AdRequestManagerProvider.instance
                        ?: AdRequestManager(RequestDispatcherProvider.get())
                            .also { AdRequestManagerProvider.instance = it },
                    ShowManagerProvider.get(),
                    AdStateTrackerProvider.instance ?: AdStateTracker(
                        AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it }
                    ).also { AdStateTrackerProvider.instance = it }
                ).also { InterstitialAdapterProvider.instance = it }
            )
            .register(
                AdRequestCallback.BANNER,
                BannerAdapterProvider.instance ?: BannerAdapter(
                    AdRequestManagerProvider.instance
                        ?: AdRequestManager(RequestDispatcherProvider.get())
                            .also { AdRequestManagerProvider.instance = it },
                    ShowManagerProvider.get(),
                    AdStateTrackerProvider.instance ?: AdStateTracker(
                        AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it }
                    ).also { AdStateTrackerProvider.instance = it }
                ).also { BannerAdapterProvider.instance = it }
            )
            .register(
                AdRequestCallback.NATIVE,
                NativeAdapterProvider.instance ?: NativeAdapter(
                    NativeAdManagerProvider.instance ?: NativeAdManager(
                        AdLoaderProvider.instance ?: AdLoader(
                            LoadTrackerProvider.instance ?: LoadTracker(
                                AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it }
                            ).also { LoadTrackerProvider.instance = it }
                        ).also { AdLoaderProvider.instance = it },
                        NativeViewBinderProvider.instance
                            ?: NativeViewBinder().also { NativeViewBinderProvider.instance = it },
                        AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it },
                        NativeImageLoaderProvider.instance
                            ?: NativeImageLoader().also { NativeImageLoaderProvider.instance = it }
                    ).also { NativeAdManagerProvider.instance = it },
                    AdStateTrackerProvider.instance ?: AdStateTracker(
                        AdStoreProvider.instance ?: AdStore().also { AdStoreProvider.instance = it }
                    ).also { AdStateTrackerProvider.instance = it },
                    AdRequestManagerProvider.instance
                        ?: AdRequestManager(RequestDispatcherProvider.get())
                            .also { AdRequestManagerProvider.instance = it }
                ).also { NativeAdapterProvider.instance = it }
            )
    }
}
