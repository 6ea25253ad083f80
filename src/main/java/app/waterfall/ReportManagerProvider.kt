/*
 * Builds and caches one AdShowHandler, creating each missing dependency and storing it in its
 * holder so later lookups share it. The request state chain is nested: RequestStateStore feeds
 * SubRequestRegistry, which feeds RequestStateStore2. The ad network registry sits on a
 * MediatorLifecycle, and the banner context wraps the core component's context. The report service
 * comes from ReportServiceProvider, which reads the same sub-request registry holder.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder
import app.banner.BannerContext

internal object ReportManagerProvider {
    /**
     * Null until the first getReportManager call; assigning it directly replaces the handler that
     * later calls return.
     */
    var instance: AdShowHandler? = null

    // Builds the shared instance together with its dependencies on first use
    internal fun getReportManager(): AdShowHandler {
        var handler = instance
        if (handler == null) {
            // Each ?: run keeps an instance that is already held, so only the absent links of a
            // chain are created.
            val requestState = RequestStateStore2Holder.instance ?: run {
                val state = SubRequestRegistryHolder.instance ?: run {
                    val registry = RequestStateStoreHolder.instance ?: run {
                        val instance = RequestStateStore()
                        RequestStateStoreHolder.instance = instance
                        instance
                    }
                    SubRequestRegistry(registry).also {
                        SubRequestRegistryHolder.instance = it
                    }
                }
                RequestStateStore2(state).also {
                    RequestStateStore2Holder.instance = it
                }
            }
            val adNetworkRegistry = AdNetworkRegistryHolder.instance ?: run {
                val lifecycleManager = MediatorLifecycleHolder.instance ?: run {
                    MediatorLifecycle().also {
                        MediatorLifecycleHolder.instance = it
                    }
                }
                AdNetworkRegistry(lifecycleManager).also {
                    AdNetworkRegistryHolder.instance = it
                }
            }
            val bannerContext = BannerContextHolder.instance ?: run {
                BannerContext(CoreComponentHolder.coreComponent.context).also {
                    BannerContextHolder.instance = it
                }
            }
            val reportService = ReportServiceProvider.getReportService()

            // Storing the handler in instance makes every later call return it without touching
            // the holders.
            return AdShowHandler(requestState, adNetworkRegistry, bannerContext, reportService).also { instance = it }
        }
        return handler
    }
}
