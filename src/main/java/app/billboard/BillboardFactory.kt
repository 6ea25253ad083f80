/*
 * Builds the billboard's ad adapters from shared parts, each created lazily on first access. The
 * container registry, request registry and state listener are reused from their static instance
 * fields when set, and stored there when created, so other code reading those fields gets the same
 * objects. Rewarded, interstitial and banner adapters share one load dispatcher, one show bundle
 * and one registrar. The app-open adapter wraps the interstitial adapter.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

/**
 * The billboard component: its adapters share one state manager, one loader and one pair of ad
 * holders, each created on first use.
 */
internal class BillboardFactory : Billboard {

    val adManager: AdStateManager by lazy { AdStateManager.get() }

    val adStore: AdContainerRegistry by lazy {
        AdContainerRegistry.instance ?: AdContainerRegistry().also { AdContainerRegistry.instance = it }
    }

    /**
     * A new request registry gets a listener built from adManager, so the first read of adRegistry
     * also creates adManager.
     */
    val adRegistry: AdRequestRegistry by lazy {
        AdRequestRegistry.instance ?: AdRequestRegistry(
            AdStateListener.instance ?: AdStateListener(adManager).also { AdStateListener.instance = it }
        ).also { AdRequestRegistry.instance = it }
    }

    val eventSender: EventSender by lazy { EventSender.get() }

    private val loadCourier by lazy { AdLoadDispatcher(AdLoader(eventSender, adRegistry)) }
    private val showCourier by lazy {
        AdsHolderParams(CoreComponentHolder.coreComponent.context, adRegistry, adStore, adManager)
    }
    private val listenerNotifier by lazy { AdRegistrar(adManager) }

    override val rewardedAdapter by lazy { RewardedAdapter(loadCourier, showCourier, listenerNotifier) }
    override val interstitialAdapter by lazy { InterstitialAdapter(loadCourier, showCourier, listenerNotifier) }
    override val appOpenAdapter by lazy { AppOpenAdapter(interstitialAdapter) }
    override val bannerAdapter by lazy { AdAdapter(loadCourier, showCourier, listenerNotifier) }
    /**
     * The native router gets its own context bundle, whose element finder is reused from or stored
     * in a static instance field.
     */
    override val nativeAdapter by lazy { NativeAdRouter(AdsContext(adRegistry, adStore, adManager, NativeAdRegistryHolder.instance ?: ElementFinder().also { NativeAdRegistryHolder.instance = it }), listenerNotifier, loadCourier) }
}
