/*
 * Delivers a zone's waterfall to the callback: from the context's map when present, otherwise once
 * that zone's OnceRunner in the waterfall cache reports initialized. The request is logged
 * afterwards.
 */
package app.waterfall

import app.util.OnceRunner
import ir.tapsell.mediation.LogTags
import logging.Logger2

internal class WaterfallShowTask(
    private val context: WaterfallRequestContext,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any?>,
    private val callback: WaterfallResultCallback
) : () -> Unit {

    override fun invoke() {
        context.waterfallHandle[zoneId]?.let { waterfall ->
            callback.onWaterfall(waterfall)
        } ?: run {
            Logger2.warn(
                LogTags.mediatorTag,
                LogTags.waterfallTag,
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId
            )
            (context.waterfallCache.getOrPut(zoneId) {
                OnceRunner()
            } as OnceRunner).whenInitialized {
                // The map is checked again at initialization; if the waterfall is still absent,
                // the callback is never invoked.
                context.waterfallHandle[zoneId]?.let { waterfall ->
                    callback.onWaterfall(waterfall)
                }
            }
        }
        // Logging runs whether the waterfall was found at once or deferred.
        LogRequestAction(context, zoneId, requestId, requestParams).invoke()
    }

}
