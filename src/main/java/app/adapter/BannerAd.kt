package app.adapter

import app.waterfall.AdEventListener
import app.waterfall.AdImpressionTracker
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportStorage

/**
 * It implements no close callback, so it extends the tracker rather than CloseableAd.
 */
internal class BannerAd(
    adInfo: AdFillInfo,
    listener: AdEventListener?,
    reporter: ReportStorage,
) : AdImpressionTracker(adInfo, listener, reporter), AdCallbacks.BannerCallback
