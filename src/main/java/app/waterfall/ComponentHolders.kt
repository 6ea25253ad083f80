/*
 * Each holder keeps one nullable, mutable instance. Nothing here creates it, so the code that
 * builds a component must set the field, and readers must handle null until then.
 */
package app.waterfall

import ir.tapsell.mediation.unity.UnityGateway

// The single instances AppComponents and the providers build on first use and share.
object AdNetworkRegistryHolder { var instance: AdNetworkRegistry? = null }
object MediatorLifecycleHolder { var instance: MediatorLifecycle? = null }
object TapsellProxySelectorHolder { var instance: TapsellProxySelector? = null }
object AdShowManagerHolder { var instance: AdShowManager? = null }
object AdRequestManagerHolder { var instance: AdRequestManager? = null }
object RequestStateStore2Holder { var instance: RequestStateStore2? = null }
object SubRequestRegistryHolder { var instance: SubRequestRegistry? = null }
object RequestStateStoreHolder { var instance: RequestStateStore? = null }
object UnityFailedShowHandlerHolder { var instance: UnityFailedShowHandler? = null }
object UnityGatewayHolder { var instance: UnityGateway? = null }
object ConsentModuleHolder { var instance: ConsentModule? = null }
object MediationReportCollectorHolder { var instance: MediationReportCollector? = null }
/**
 * Internal, unlike the other holders, so it is visible only inside this module.
 */
internal object PrefsStoreHolder { var instance: ManifestHolder? = null }
object ApplicationKeyReaderHolder { var instance: ApplicationKeyReader? = null }
object ConnectivityDetectorHolder { var instance: NetworkTypeDetector? = null }
object NetworkAdapterHolder { var instance: NetworkAdapter? = null }
/**
 * Uses the fully qualified type because BannerContext is not imported in this file.
 */
object BannerContextHolder { var instance: app.banner.BannerContext? = null }
