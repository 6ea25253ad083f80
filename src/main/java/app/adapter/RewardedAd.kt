/*
 * Rewarded ad that adds a reward step to the close handling it inherits from CloseableAd.
 * onRewarded stores a Rewarded impression report built from the fill info, the app id and the
 * device time, then, if a listener is set, queues an AdCloseAction for it on the compute executor.
 */
package app.adapter

import app.waterfall.AdCloseAction
import app.waterfall.AdEventListener3
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage

internal class RewardedAd(
    adInfo: AdFillInfo,
    override val listener: AdEventListener3?,
    reporter: ReportStorage,
) : CloseableAd(adInfo, listener, reporter), AdapterListener.Rewarded {

    override fun onRewarded() {
        reportService.addReport(
            Report.Impression.Rewarded(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reportService.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reportService.deviceTimeProvider.getDeviceTimeInfo(),
            )
        )
        // The same listener that CloseableAd gives its close action to also receives this one.
        listener?.run {
            TaskExecutors.executeCompute(AdCloseAction(this))
        }
    }
}
