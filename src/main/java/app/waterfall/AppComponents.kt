/*
 * Builds the mediation components on demand and caches each as a process-wide singleton in its own
 * Holder object. Each caching getter checks its holder, returns the held object if present, and
 * otherwise constructs it, stores it and returns it, so later callers anywhere get the same
 * instance. Several getters share sub-components through the same holders: the mediator lifecycle,
 * the proxy selector, the gateway and the request state chain. Whichever getter runs first creates
 * them, and the rest reuse them. Core values such as sdkConfig and moshiAdapters are read from
 * CoreComponentHolder only when an object is first built.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder
import app.core.AdController
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.report.ReportStorage
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.unity.UnityGateway

class AppComponents : AdController {
    
    /**
     * The registry is bound to whatever lifecycle the holder holds on the first call. After that,
     * the cached registry is returned without looking at MediatorLifecycleHolder again.
     */
    override fun getAdNetworkRegistry(): AdNetworkRegistry {
        return if (AdNetworkRegistryHolder.instance == null) {
            // Reuses the shared MediatorLifecycle, creating and storing it if absent, so this
            // registry, ConsentModule and getMediatorLifecycle all share one instance.
            val mediatorLifecycle = MediatorLifecycleHolder.instance ?: run {
                val appLifecycle = MediatorLifecycle()
                MediatorLifecycleHolder.instance = appLifecycle
                appLifecycle
            }
            val adControllerController = AdNetworkRegistry(mediatorLifecycle)
            AdNetworkRegistryHolder.instance = adControllerController
            adControllerController
        } else {
            AdNetworkRegistryHolder.instance!!
        }
    }

    /**
     * Built from sdkConfig on first use. If getMediationReportCollector ran first, its proxy
     * selector is already held and is returned here.
     */
    override fun getProxySelector(): TapsellProxySelector {
        return if (TapsellProxySelectorHolder.instance == null) {
            val coreComponent = CoreComponentHolder.coreComponent
            val sdkConfig = coreComponent.sdkConfig
            val tapsellSelectorController = TapsellProxySelector(sdkConfig)
            TapsellProxySelectorHolder.instance = tapsellSelectorController
            tapsellSelectorController
        } else {
            TapsellProxySelectorHolder.instance!!
        }
    }

    /**
     * The report manager and sdkConfig are captured only on the first call. Later calls return the
     * cached manager without touching ReportManagerProvider.
     */
    override fun getAdShowManager(): AdShowManager {
        return if (AdShowManagerHolder.instance == null) {
            val reportManager = ReportManagerProvider.getReportManager()
            val coreComponent = CoreComponentHolder.coreComponent
            val sdkConfig = coreComponent.sdkConfig
            val bannerController = AdShowManager(reportManager, sdkConfig)
            AdShowManagerHolder.instance = bannerController
            bannerController
        } else {
            AdShowManagerHolder.instance!!
        }
    }

    /**
     * Built on the first call only, from the courier supplied by AdRequestCourierProvider and the
     * core sdkConfig.
     */
    override fun getRequestManager(): AdRequestManager {
        return if (AdRequestManagerHolder.instance == null) {
            val adRequestCourier = AdRequestCourierProvider.getAdRequestCourier()
            val coreComponent = CoreComponentHolder.coreComponent
            val sdkConfig = coreComponent.sdkConfig
            val nativeAdController = AdRequestManager(adRequestCourier, sdkConfig)
            AdRequestManagerHolder.instance = nativeAdController
            nativeAdController
        } else {
            AdRequestManagerHolder.instance!!
        }
    }

    /**
     * Builds a three-level chain from the bottom up: RequestStateStore, wrapped by
     * SubRequestRegistry, wrapped by RequestStateStore2. Each level is reused from its holder when
     * present.
     */
    override fun getRequestStateStore(): RequestStateStore2 {
        return if (RequestStateStore2Holder.instance == null) {
            // When a SubRequestRegistry is already held, the inner branch is skipped entirely, so
            // RequestStateStoreHolder stays as it is even if it is empty.
            val subRequestRegistry = if (SubRequestRegistryHolder.instance == null) {
                val requestStateStore = if (RequestStateStoreHolder.instance == null) {
                    val stateStore = RequestStateStore()
                    RequestStateStoreHolder.instance = stateStore
                    stateStore
                } else {
                    RequestStateStoreHolder.instance!!
                }
                val interstitialComponent = SubRequestRegistry(requestStateStore)
                SubRequestRegistryHolder.instance = interstitialComponent
                interstitialComponent
            } else {
                SubRequestRegistryHolder.instance!!
            }
            val rewardedController = RequestStateStore2(subRequestRegistry)
            RequestStateStore2Holder.instance = rewardedController
            rewardedController
        } else {
            RequestStateStore2Holder.instance!!
        }
    }

    /**
     * The event tracker returned here is the failed-show handler, built from the shared gateway
     * and the core Moshi adapters. RequestSuccessAction uses it to serialize and send results.
     */
    override fun getEventTracker(): UnityFailedShowHandler {
        return if (UnityFailedShowHandlerHolder.instance == null) {
            // Same gateway instance that getUnityGateway returns, created here if this getter runs
            // first.
            val unityGateway = if (UnityGatewayHolder.instance == null) {
                val gateway = UnityGateway()
                UnityGatewayHolder.instance = gateway
                gateway
            } else {
                UnityGatewayHolder.instance!!
            }
            val bridge = CoreComponentHolder.coreComponent
            val moshi = bridge.moshiAdapters
            val unityController = UnityFailedShowHandler(unityGateway, moshi)
            UnityFailedShowHandlerHolder.instance = unityController
            unityController
        } else {
            UnityFailedShowHandlerHolder.instance!!
        }
    }

    override fun getConsentModule(): ConsentModule {
        return if (ConsentModuleHolder.instance == null) {
            // Read as held, with no creation step, so the module keeps whatever
            // UserConsentManagerHolder contains at the time of the first call.
            val userConsentManager = UserConsentManagerHolder.instance
            val coreComponent = CoreComponentHolder.coreComponent
            // The core lifecycle becomes the module's executor group, stored as coreLifecycle.
            val dispatchers = coreComponent.coreLifecycle
            // Same lifecycle instance as getMediatorLifecycle and getAdNetworkRegistry, created here
            // if this is the first caller.
            val mediatorLifecycle = MediatorLifecycleHolder.instance ?: run {
                val lifecycle = MediatorLifecycle()
                MediatorLifecycleHolder.instance = lifecycle
                lifecycle
            }
            val interstitialController = ConsentModule(userConsentManager, dispatchers, mediatorLifecycle)
            ConsentModuleHolder.instance = interstitialController
            interstitialController
        } else {
            ConsentModuleHolder.instance!!
        }
    }

    /**
     * getAdNetworkRegistry and getConsentModule write to this same holder, so all three getters
     * hand out one lifecycle object.
     */
    override fun getMediatorLifecycle(): MediatorLifecycle {
        return if (MediatorLifecycleHolder.instance == null) {
            val mediatorLifecycle = MediatorLifecycle()
            MediatorLifecycleHolder.instance = mediatorLifecycle
            mediatorLifecycle
        } else {
            MediatorLifecycleHolder.instance!!
        }
    }

    /**
     * Combines the reporter taken from CoreComponentHolder, the report service and the shared
     * proxy selector into a single collector, built once.
     */
    override fun getMediationReportCollector(): MediationReportCollector {
        return if (MediationReportCollectorHolder.instance == null) {
            val sentryComponent = CoreComponentHolder.sentryComponent
            val coreBridge = sentryComponent.sentryReporter()
            val reportService = ReportServiceProvider.getReportService()
            // Reuses or creates the TapsellProxySelector, so this collector and
            // getProxySelector see one instance.
            val rewardedComponent = TapsellProxySelectorHolder.instance ?: run {
                val coreComponent = CoreComponentHolder.coreComponent
                val sdkConfig = coreComponent.sdkConfig
                val tapsellSelectorController = TapsellProxySelector(sdkConfig)
                TapsellProxySelectorHolder.instance = tapsellSelectorController
                tapsellSelectorController
            }
            val coreSdk = MediationReportCollector(coreBridge, reportService, rewardedComponent)
            MediationReportCollectorHolder.instance = coreSdk
            coreSdk
        } else {
            MediationReportCollectorHolder.instance!!
        }
    }

    /**
     * Returned straight from MediatorComponentHolder, with no lazy creation step. It is the same
     * object that injectWorkerDependencies gives to workers.
     */
    override fun getAdNetworkManager(): AdNetworkManager {
        return MediatorComponentHolder.instance
    }

    /**
     * Not cached here: each call goes to the provider, so any reuse depends on that provider.
     */
    override fun getWaterfallRequestContext(): WaterfallRequestContext {
        return WaterfallRequestContextProvider.getWaterfallRequestContext()
    }

    /**
     * Also delegates on every call, to the same provider that getMediationReportCollector uses.
     */
    override fun getReportStorage(): ReportStorage {
        return ReportServiceProvider.getReportService()
    }

    /**
     * Sets two fields on a worker that is created outside this graph. Its ad network manager is
     * the same object that getAdNetworkManager returns.
     */
    override fun injectWorkerDependencies(worker: AdNetworksConfigRequestTask) {
        worker.networkCourier = NetworkCourierProvider.getNetworkCourier()
        worker.adNetworkManager = MediatorComponentHolder.instance
    }

    /**
     * Not cached: each call reads moshiAdapters from the core component again.
     */
    fun getMoshi(): MoshiAdapters {
        val coreComponent = CoreComponentHolder.coreComponent
        return coreComponent.moshiAdapters
    }

    /**
     * Shares UnityGatewayHolder with getEventTracker, so both see one gateway.
     */
    override fun getUnityGateway(): UnityGateway {
        return if (UnityGatewayHolder.instance == null) {
            val gateway = UnityGateway()
            UnityGatewayHolder.instance = gateway
            gateway
        } else {
            UnityGatewayHolder.instance!!
        }
    }

    /**
     * The ManifestHolder is cached in PrefsStoreHolder, and its key reader in
     * ApplicationKeyReaderHolder. The reader captures the app meta-data when it is built, so the
     * result is fixed after the first call. When a ManifestHolder is already held, no reader is
     * created.
     */
    internal fun getManifestHolder(): ManifestHolder {
        if (PrefsStoreHolder.instance == null) {
            val applicationKeyBridge = if (ApplicationKeyReaderHolder.instance == null) {
                val coreComponent = CoreComponentHolder.coreComponent
                val bridge = coreComponent.appInfoHelper
                val applicationKeyBridge = ApplicationKeyReader(bridge)
                ApplicationKeyReaderHolder.instance = applicationKeyBridge
                applicationKeyBridge
            } else {
                ApplicationKeyReaderHolder.instance!!
            }
            val appOpenAdController = ManifestHolder(applicationKeyBridge)
            PrefsStoreHolder.instance = appOpenAdController
            return appOpenAdController
        } else {
            return PrefsStoreHolder.instance!!
        }
    }
}
