package app.waterfall

import app.adapter.ImpressionCallback
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage
import ads.runtime.TaskExecutors
import listener.AdListener
import listener.ErrorListener

/**
 * Adds an Initial impression report on construction. Verified and Clicked reports are added as the
 * network calls back, each followed by a listener notification.
 */
abstract class AdImpressionTracker(
    info: AdFillInfo,
    val listener2: AdListener,
    reportService: ReportStorage
) : AdFillFailureListener(info, listener2, reportService), ImpressionCallback {

    /**
     * Runs at construction, so every tracker adds an Initial report before any impression or click
     * arrives.
     */
    init {
        reportService.addReport(
            Report.Impression.Initial(
                info.requestId,
                info.waterfallId,
                info.zoneId,
                reportService.tapsellConfig.configId(),
                info.connectionType,
                info.adNetwork,
                info.subNetwork,
                info.requestResponseLatency,
                reportService.deviceTimeProvider.currentTime()
            )
        )
    }

    override fun getErrorListener(): ErrorListener? {
        return getListener()
    }

    /**
     * Subclasses may return null to silence listener callbacks; the reports are still added.
     */
    open fun getListener(): AdListener? = listener2

    /**
     * Final so the Verified report is always added before the listener is told.
     */
    final override fun onAdImpression() {
        reportService.run {
            addReport(
                Report.Impression.Verified(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    tapsellConfig.configId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    deviceTimeProvider.currentTime()
                )
            )
        }

        // The listener runs on the compute executor, after the report is added.
        getListener()?.let { listener -> TaskExecutors.executeCompute(AdImpressionAction3(listener)) }
    }

    /**
     * Final so the Clicked report always comes before the listener callback.
     */
    final override fun onAdClicked() {
        reportService.run {
            addReport(
                Report.Impression.Clicked(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    tapsellConfig.configId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    deviceTimeProvider.currentTime()
                )
            )
        }

        getListener()?.let { listener -> TaskExecutors.executeCompute(AdClickedAction(listener)) }
    }
}
