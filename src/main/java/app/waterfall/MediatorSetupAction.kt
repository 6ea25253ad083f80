/*
 * Runs mediator startup when invoked. It installs the proxy selector as the JVM default when
 * enabled, and registers the report collector. It restores stored enabled ad networks and queues
 * the config and enabled checks on the core lifecycle. It wires report posting to a debounce and a
 * bulk count, and logs the ad-network list once the mediator lifecycle is initialized.
 */
package app.waterfall

import app.util.Clock
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.MediatorInitializer
import logging.Logger2
import observable.logErrors
import java.net.ProxySelector

internal class MediatorSetupAction constructor(
    private val mediatorInitializer: MediatorInitializer,
) : () -> Unit {
    override fun invoke() {
        val proxySelector = mediatorInitializer.mediatorComponent.getProxySelector()
        // The callback is registered whether or not the proxy is enabled below.
        proxySelector.config.setCallback(ProxyInitializer(proxySelector))
        if (proxySelector.config.getBoolean(
                "proxyEnabled", false
            ) && proxySelector.proxies.isNotEmpty()
        ) {
            try {
                // The previous default is kept on the selector before being replaced, and the log
                // records whether one existed.
                proxySelector.defaultSelector = ProxySelector.getDefault()
                Logger2.trace(
                    LogTags.instance.getProxyTag(),
                    "Setting proxy selector.",
                    "HasDefault" to (proxySelector.defaultSelector != null),
                    "Proxies" to proxySelector.proxies.toString()
                )
                ProxySelector.setDefault(proxySelector)
            } catch (e: Exception) {
                // A failure here is only logged, and the remaining startup steps still run.
                Logger2.error(
                    LogTags.instance.getProxyTag(), "Error trying to set default proxy selector", e
                )
            }
        }

        val mediationReportCollector =
            mediatorInitializer.mediatorComponent.getMediationReportCollector()
        mediationReportCollector.sentry.register(mediationReportCollector)

        val adNetworkManager = mediatorInitializer.mediatorComponent.getAdNetworkManager()

        if (adNetworkManager.enabledAdNetworksStorage.isNotEmpty()) {
            adNetworkManager.applyEnabledAdNetworks(adNetworkManager.enabledAdNetworksStorage)
        }

        adNetworkManager.coreLifecycle.enqueueFast(ScheduleIfEnabledAction(adNetworkManager))

        val waterfallRequestContext =
            mediatorInitializer.mediatorComponent.getWaterfallRequestContext()
        waterfallRequestContext.coreLifecycle.enqueueFast(EnabledCheckTask(
            waterfallRequestContext))

        // Builds the request state store, which subscribes to the fill events itself.
        mediatorInitializer.mediatorComponent.getRequestStateStore()

        val reportStorage = mediatorInitializer.mediatorComponent.getReportStorage()
        // Both subscriptions run ScheduleReportAction. This one fires after
        // mediationReportInterval (15 seconds by default), and the next one uses
        // mediationReportBulkCount (10 by default).
        reportStorage.reportSignal.debounce(reportStorage.tapsellConfig.getDuration(
            "mediationReportInterval",
            Clock.seconds(15L))
        ).logErrors(
            onNext = ScheduleReportAction(reportStorage)
        )
        reportStorage.reportSignal.setEmitEvery(reportStorage.tapsellConfig.getInt(
            "mediationReportBulkCount",
            10
        )).logErrors(
            onNext = ScheduleReportAction(reportStorage)
        )
        // Reports already in storage get a posting task at startup without waiting for a new
        // signal.
        if (reportStorage.reports.isNotEmpty()) {
            reportStorage.taskScheduler.schedule(ReportPosterTaskSpec)
        }

        mediatorInitializer.mediatorComponent.getMediatorLifecycle().lifecycle
            .whenInitialized(AdNetworkListLogger(mediatorInitializer))
    }

}
