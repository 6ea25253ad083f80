package app.waterfall

import scheduling.CallbackResult
import ir.tapsell.mediation.LogTags
import logging.Logger2

class ZoneWaterfallErrorHandler(private val zoneId: String, private val onFailure: CallbackResult) : (Throwable) -> Unit {
    /**
     * Logs with zoneId attached, then asks for a retry, so the work ends and runs again later.
     */
    override fun invoke(error: Throwable) {
        Logger2.error(LogTags.mediatorTag, LogTags.waterfallTag, "Error trying to fetch zoneId waterfall", error, "zoneId".to(zoneId));
        onFailure.retry();
    }
}
