/*
 * Schedules the ad-network config request task unless the app status in the Tapsell config is
 * disabled.
 */
package app.waterfall

import ir.tapsell.mediation.core.getAppStatus

internal class ScheduleIfEnabledAction constructor(
    private val adNetworkManager: AdNetworkManager,
) : () -> Unit {
    override fun invoke() {
        if (!adNetworkManager.tapsellConfig.getAppStatus().isDisabled) {
            adNetworkManager.taskScheduler.schedule(AdNetworksConfigRequestSpec)
        }
    }

}
