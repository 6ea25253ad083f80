package app.adapter

import ad.model.AdCloseListener
import completion.CompletionState
import app.waterfall.AdImpressionTracker
import app.waterfall.ReportDeliveryAction
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.ConfigUtils
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage

internal abstract class CloseableAd(
    adInfo: AdFillInfo,
    open override val listener: AdCloseListener?,
    reporter: ReportStorage,
) : AdImpressionTracker(adInfo, listener, reporter), AdCallbacks.CloseableCallback {

    /**
     * This is final, so every closeable ad reports a close the same way. The report is stored
     * before the listener is notified.
     */
    final override fun onAdClosed(completionState: CompletionState) {
        reporter.addReport(
            Report.Impression.Closed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                ConfigUtils.idOf(reporter.tapsellConfig),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.now(),
                completionState,
            )
        )
        // With no listener, only the report is kept. Delivery runs on the compute executor, not on
        // the calling thread.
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
