/*
 * Lazily builds one shared AdRequestManager on the first call and returns that same instance
 * afterwards. Its dependencies come from holder singletons, each created on demand only while
 * still null, so an instance already placed in a holder elsewhere is reused rather than replaced.
 * Construction reads the context, core lifecycle and SDK config from
 * CoreComponentHolder.coreComponent, so that must already be set up.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder
import ad.request.AdRequestManager

object AdRequestCourierProvider {
    private var adRequestCourier: AdRequestManager? = null

    fun getAdRequestCourier(): AdRequestManager {
        if (adRequestCourier == null) {
            // Resolved first, which may in turn build the network courier and the shared
            // MediatorLifecycle.
            val waterfallRequestContext = WaterfallRequestContextProvider.getWaterfallRequestContext()
            // The request state store is created only when the sub-request registry itself is
            // missing; an existing registry keeps whatever store it was built with.
            if (SubRequestRegistryHolder.instance == null) {
                if (RequestStateStoreHolder.instance == null) {
                    RequestStateStoreHolder.instance = RequestStateStore()
                }
                SubRequestRegistryHolder.instance = SubRequestRegistry(RequestStateStoreHolder.instance!!)
            }
            val requestState = SubRequestRegistryHolder.instance!!
            if (AdNetworkRegistryHolder.instance == null) {
                if (MediatorLifecycleHolder.instance == null) {
                    MediatorLifecycleHolder.instance = MediatorLifecycle()
                }
                AdNetworkRegistryHolder.instance = AdNetworkRegistry(MediatorLifecycleHolder.instance!!)
            }
            val adNetworkRegistry = AdNetworkRegistryHolder.instance!!
            if (ConnectivityDetectorHolder.instance == null) {
                ConnectivityDetectorHolder.instance = NetworkTypeDetector(CoreComponentHolder.coreComponent.context)
            }
            val connectivityDetector = ConnectivityDetectorHolder.instance!!
            if (ConsentModuleHolder.instance == null) {
                val consentStore = UserConsentManagerHolder.instance
                val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle
                // MediatorLifecycle may already exist from the adapter registry step above; this
                // check keeps one shared instance for both the registry and the consent module.
                if (MediatorLifecycleHolder.instance == null) {
                    MediatorLifecycleHolder.instance = MediatorLifecycle()
                }
                ConsentModuleHolder.instance = ConsentModule(consentStore, coreLifecycle, MediatorLifecycleHolder.instance!!)
            }
            val consentModule = ConsentModuleHolder.instance!!
            adRequestCourier = AdRequestManager(
                waterfallProvider = waterfallRequestContext,
                requestStateHolder = requestState,
                adapterProvider = adNetworkRegistry,
                networkInfoHelper = connectivityDetector,
                userConsentCourier = consentModule,
                config = CoreComponentHolder.coreComponent.sdkConfig
            )
        }
        return adRequestCourier!!
    }
}
