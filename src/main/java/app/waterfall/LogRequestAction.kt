package app.waterfall

import androidx.work.Data

/**
 * Asks the server for the zone's current waterfall (WaterfallUpdateTask), which replaces the stored
 * one for later requests. Params go as "k=v,k2=v2", or "{}" when there are none.
 */
internal class LogRequestAction(
    private val context: WaterfallRequestContext,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any?>
) : () -> Unit {
    override fun invoke() {
        val params = if (requestParams.isEmpty()) "{}" else requestParams.entries.joinToString(",") { "${it.key}=${it.value}" }
        context.taskScheduler.schedule(
            WaterfallUpdateTaskSpec,
            uniqueName = "${WaterfallUpdateTaskSpec.taskName}_$zoneId",
            inputData = Data.Builder()
                .putString("zone_id", zoneId)
                .putString("request_id", requestId)
                .putString("request_params", params)
                .build()
        )
    }
}
