/*
 * Merges default waterfalls into the request context's waterfall map, then signals success to the
 * callback.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging.Logger2
import scheduling.CallbackResult

internal class DefaultWaterfallsHandler(
    private val context: WaterfallRequestContext,
    private val callback: CallbackResult
) : (Map<String, Waterfall>) -> Unit {

    override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
        Logger2.debug(
            LogTags.mediatorTag,
            LogTags.waterfallTag,
            "Default waterfall was captured for all zones",
            "ZoneCount" to defaultWaterfalls.size
        )
        // Only zones with no waterfall yet are filled, so a waterfall already in the map is never
        // replaced by the default.
        defaultWaterfalls.forEach {
            if (context
                    .waterfallHandle.containsKey(it.key).not()
            ) {
                context
                    .waterfallHandle[it.key] = it.value
            }
        }
        // Success is reported even when the received map is empty.
        callback.success()
    }

}
