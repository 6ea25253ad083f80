/*
 * Logs each filled ad and records it in the state store's ads map by request id.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.ad.AdFillInfo
import logging.Logger2

internal class NewAdListener(private val state: RequestStateStore2): (AdFillInfo) -> Unit {

    override fun invoke(info: AdFillInfo) {
        Logger2.info(LogTags.mediatorTag, "New ad was provided", "Id" to info.requestId, "Type" to info.type, "AdNetwork" to info.adNetwork)
        // A repeated request id overwrites the earlier entry.
        state.ads[info.requestId] = info
    }

}
