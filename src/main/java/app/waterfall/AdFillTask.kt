/*
 * Reports a fill as a success to the given logger, keyed by the fill's request id.
 */
package app.waterfall

import ad.request.Logger
import ir.tapsell.mediation.ad.AdFillInfo

internal class AdFillTask(
    private val logger: Logger,
    private val info: AdFillInfo
) : () -> Unit {

    override fun invoke() {
        logger.onSuccess(info.requestId)
    }

}
