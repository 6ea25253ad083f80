/*
 * Banner ad that inherits impression tracking from AdImpressionTracker and takes banner adapter
 * callbacks, adding no members of its own.
 */
package app.adapter

import listeners.AdListener
import app.waterfall.AdImpressionTracker
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportStorage

internal class BannerAd(
    adInfo: AdFillInfo,
    listener: AdListener?,
    reporter: ReportStorage,
) : AdImpressionTracker(adInfo, listener, reporter), AdapterListener.Banner
