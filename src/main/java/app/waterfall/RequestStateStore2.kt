package app.waterfall

import ir.tapsell.mediation.ad.AdFillInfo

internal class RequestStateStore2(val requestStateHolder: RequestState) {
    /**
     * Filled ads keyed by request id, written by NewAdListener.
     */
    val ads = mutableMapOf<String, AdFillInfo>()
}
