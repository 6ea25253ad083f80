package app.waterfall

import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * Receives a zone's waterfall once it is at hand.
 */
fun interface WaterfallResultCallback {
    fun onWaterfall(waterfall: Waterfall)
}
