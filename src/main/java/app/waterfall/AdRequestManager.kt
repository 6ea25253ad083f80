package app.waterfall

import ads.runtime.SdkConfig
import app.util.Clock
import ir.tapsell.mediation.LogTags
import logging.Logger2
import observable.ChangeChannel
import observable.logErrors

class AdRequestManager(
    val requestHandler: ad.request.AdRequestManager,
    val tapsellConfig: SdkConfig
) {
    val zoneRequests: MutableMap<String, ChangeChannel<Boolean>> = mutableMapOf()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Logger2.trace(LogTags.mediatorTag, LogTags.requestTag, "Ad request was invoked.", "ZoneId" to zoneId)
        // The first call for a zone creates its channel and registers its callback; calls within the
        // debounce time join it. The channel is dropped once it fires, so a later call starts anew.
        if (!zoneRequests.containsKey(zoneId)) {
            zoneRequests[zoneId] = ChangeChannel()
            // Repeated requests for the same zone are debounced before reaching the callback.
            zoneRequests[zoneId]?.sample(
                tapsellConfig.getDuration("adRequestDebounceTime", Clock.millis(300L))
            )?.logErrors(onNext = ConsentResultCallback(this, zoneId, callback))
        }
        // Every call emits, including the first one, so the sampled stream sees each request.
        zoneRequests[zoneId]?.emit(true)
    }

}
