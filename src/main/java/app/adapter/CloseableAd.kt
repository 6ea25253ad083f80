/*
 * Shared base for ads that report being closed. When the adapter signals a close, onAdClosed first
 * stores a Closed impression report built from the fill info, the app id and the device time.
 * Then, if a listener is set, it hands a ReportDeliveryAction carrying the completion state to the
 * compute executor.
 */
package app.adapter

import listeners.AdCompletionListener
import completion.CompletionState
import app.waterfall.AdImpressionTracker
import app.waterfall.ReportDeliveryAction
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage

internal abstract class CloseableAd(
    adInfo: AdFillInfo,
    override val listener: AdCompletionListener?,
    reporter: ReportStorage,
) : AdImpressionTracker(adInfo, listener, reporter), AdapterListener.Closeable {

    /**
     * Final, so every closeable subtype reports a close in the same way; with no listener, only
     * the report is stored.
     */
    final override fun onAdClosed(completionState: CompletionState) {
        reportService.addReport(
            Report.Impression.Closed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reportService.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                completionState = completionState,
                deviceTimeInfo = reportService.deviceTimeProvider.getDeviceTimeInfo(),
            )
        )
        listener?.run {
            TaskExecutors.executeCompute(
                ReportDeliveryAction(
                    this,
                    completionState,
                )
            )
        }
    }
}
