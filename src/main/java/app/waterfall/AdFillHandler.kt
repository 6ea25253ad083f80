/*
 * Hands a filled ad's info to the listener waiting on its request id, with notification moved onto
 * the compute executor.
 */
package app.waterfall

import ad.request.AdRequestManager
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.ad.AdFillInfo

internal class AdFillHandler(
    private val requestHandler: AdRequestManager
) : (AdFillInfo) -> Unit {

    override fun invoke(info: AdFillInfo) {
        // The listener is removed rather than read, so a second fill for the same id finds nothing
        // and is dropped.
        requestHandler.listenersById.remove(info.requestId)
            ?.let { listener ->
                TaskExecutors.executeCompute(AdFillTask(listener, info))
            }
    }

}
