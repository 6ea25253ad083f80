package app.waterfall

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.configIdentifier
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage
import listeners.AdErrorListener
import listeners.AdListener

internal abstract class AdFillFailureListener(
    val fillInfo: AdFillInfo,
    val listener: AdListener,
    val reportService: ReportStorage
) : AdapterListener {
    override fun onError(message: String) {
        // Records a Failed impression report built from the fill info and stamped with the current
        // device time. This happens before any listener is notified.
        reportService.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                configIdentifier(
                    reportService.tapsellConfig
                ),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reportService.deviceTimeProvider.current(),
                message
            )
        )

        // A subclass may return null to skip notification; otherwise the message is delivered on
        // the compute executor.
        errorListener?.run {
            TaskExecutors.executeCompute(FailureMessageAction(this, message))
        }
    }

    abstract val errorListener: AdErrorListener?
}
