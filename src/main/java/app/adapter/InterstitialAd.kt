package app.adapter

import app.waterfall.AdEventForwarder
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportStorage

/**
 * Close reporting comes from CloseableAd; this class adds only the interstitial callback type.
 */
internal class InterstitialAd(
    adInfo: AdFillInfo,
    listener: AdEventForwarder?,
    reporter: ReportStorage,
) : CloseableAd(adInfo, listener, reporter), AdCallbacks.InterstitialCallback
