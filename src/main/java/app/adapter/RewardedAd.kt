package app.adapter

import app.waterfall.AdCloseAction
import app.waterfall.AdEventListener3
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.ConfigUtils
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportStorage

internal class RewardedAd(
    adInfo: AdFillInfo,
    override val listener: AdEventListener3?,
    reporter: ReportStorage,
) : CloseableAd(adInfo, listener, reporter), AdCallbacks.RewardedCallback {

    /**
     * The reward is stored as its own report, separate from the close report that CloseableAd
     * adds.
     */
    override fun onRewarded() {
        reporter.addReport(
            Report.Impression.Rewarded(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                ConfigUtils.idOf(reporter.tapsellConfig),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.now(),
            )
        )
        // The listener is notified on the compute executor after the report is stored. A null
        // listener skips this.
        listener?.run {
            TaskExecutors.executeCompute(AdCloseAction(this))
        }
    }
}
