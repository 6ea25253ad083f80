/*
 * Interstitial ad that gets close reporting from CloseableAd and takes interstitial adapter
 * callbacks, with no members of its own.
 */
package app.adapter

import listeners.AdCompletionListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportStorage

internal class InterstitialAd(
    adInfo: AdFillInfo,
    listener: AdCompletionListener?,
    reporter: ReportStorage,
) : CloseableAd(adInfo, listener, reporter), AdapterListener.Interstitial
