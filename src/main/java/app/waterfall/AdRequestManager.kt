package app.waterfall

import ad.request.RequestHandler
import ads.runtime.SdkConfig
import app.util.millis
import ir.tapsell.mediation.LogTags
import logging.Logger2
import observable.ChangeChannel
import observable.logErrors

internal class AdRequestManager(
    val requestHandler: RequestHandler,
    private val tapsellConfig: SdkConfig
) {
    private val zoneRequests: MutableMap<String, ChangeChannel<Boolean>> = mutableMapOf()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Logger2.trace(LogTags.mediatorTag, LogTags.requestTag, "Ad request was invoked.", "ZoneId" to zoneId)
        // Only the first call for a zone creates its channel and registers a callback. Callbacks
        // passed by later calls for that zone are never used.
        if (!zoneRequests.containsKey(zoneId)) {
            zoneRequests[zoneId] = ChangeChannel()
            // Repeated requests for the same zone are debounced before reaching the callback.
            zoneRequests[zoneId]?.sample(
                tapsellConfig.getDuration("adRequestDebounceTime", 300L.millis)
            )?.logErrors { requested ->
                callback(requested)
            }
        }
        // Every call emits, including the first one, so the sampled stream sees each request.
        zoneRequests[zoneId]?.emit(true)
    }

}
