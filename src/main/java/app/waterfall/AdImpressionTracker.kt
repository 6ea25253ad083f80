/*
 * Reports the stages of one filled ad's impression to ReportStorage and relays events to an
 * optional AdListener. Building an instance records an Initial report, a later onAdImpression adds
 * a Verified report, and onAdClicked adds a Clicked report. Every report carries the same
 * AdFillInfo fields plus a fresh device time reading. Listener callbacks are wrapped as
 * AdImpressionAction3 or AdClickedAction and run on the compute executor after the report has been
 * added.
 */
package app.waterfall

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage
import ads.runtime.TaskExecutors
import listeners.AdListener

abstract class AdImpressionTracker(
    info: AdFillInfo,
    listener: AdListener?,
    reportService: ReportStorage
) : AdFillFailureListener(info, listener, reportService) {

    /**
     * Runs after the superclass constructor, so the Initial report is added exactly once per
     * instance, before any impression or click report can exist.
     */
    init {
        reportService.addReport(
            Report.Impression.Initial(
                info.requestId,
                info.waterfallId,
                info.zoneId,
                reportService.tapsellConfig.getAppId(),
                info.connectionType,
                info.adNetwork,
                info.subNetwork,
                info.requestResponseLatency,
                reportService.deviceTimeProvider.getDeviceTimeInfo()
            )
        )
    }

    /**
     * Final, so a subclass cannot skip the Verified report, and the report is always added before
     * the listener is notified.
     */
    final override fun onAdImpression() {
        reportService.run {
            addReport(
                Report.Impression.Verified(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    tapsellConfig.getAppId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    deviceTimeProvider.getDeviceTimeInfo()
                )
            )
        }

        // A null listener only skips the notification; the report above is still added. The
        // callback is posted to another thread, so it may run after this method returns.
        listener?.let { listener -> TaskExecutors.executeCompute(AdImpressionAction3(listener)) }
    }

    final override fun onAdClicked() {
        reportService.run {
            addReport(
                Report.Impression.Clicked(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    tapsellConfig.getAppId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    deviceTimeProvider.getDeviceTimeInfo()
                )
            )
        }

        // Same order as for impressions: the Clicked report is added first, then the listener is
        // notified on the compute executor.
        listener?.let { listener -> TaskExecutors.executeCompute(AdClickedAction(listener)) }
    }
}
