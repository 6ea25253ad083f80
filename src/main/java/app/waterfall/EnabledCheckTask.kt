/*
 * Schedules a waterfall request only when the app is not disabled and no waterfalls are held yet;
 * otherwise it does nothing.
 */
package app.waterfall

import ir.tapsell.mediation.core.getAppStatus

internal class EnabledCheckTask(private val context: WaterfallRequestContext) : () -> Unit {

    override fun invoke() {
        (context.tapsellConfig.getAppStatus().isDisabled or
                context.waterfallHandle.isEmpty().not())
            .takeIf {
                it.not()
            }?.let {
                context.taskScheduler.schedule(WaterfallRequestTaskSpec)
            }
    }

}
