package app.adapter

import app.waterfall.AdEventListener2
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportStorage

/**
 * Close reporting comes from CloseableAd; this class adds only the native callback type.
 */
internal class NativeAd(
    adInfo: AdFillInfo,
    listener: AdEventListener2?,
    reporter: ReportStorage,
) : CloseableAd(adInfo, listener, reporter), AdCallbacks.NativeCallback
