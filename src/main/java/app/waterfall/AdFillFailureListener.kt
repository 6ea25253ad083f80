/*
 * Base adapter listener that handles a failed ad fill in two steps. First it stores a Failed
 * impression report, built from the fill's request, waterfall, zone, connection, network and
 * latency details plus the app id and device time. Then any attached listener gets the message
 * through a FailureMessageAction on the compute executor.
 */
package app.waterfall

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage
import listeners.AdListener

abstract class AdFillFailureListener(
    val fillInfo: AdFillInfo,
    open val listener: AdListener?,
    val reportService: ReportStorage
) : AdapterListener {
    override fun onAdFailed(message: String) {
        reportService.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reportService.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message = message,
                deviceTimeInfo = reportService.deviceTimeProvider.getDeviceTimeInfo()
            )
        )

        // With a null listener the report is still stored; only the callback is skipped.
        listener?.run {
            TaskExecutors.executeCompute(FailureMessageAction(this, message))
        }
    }

}
