package ads.runtime

import ir.tapsell.mediation.core.ConfigValues

class ScheduleConfigCaptureAction(private val owner: ConfigScheduling) : Function0<Unit> {
    override fun invoke() {
        // When capture is disabled, the task registered as "tapsell_config_fetch_task" is
        // cancelled, so one scheduled earlier stops.
        if (ConfigValues.isConfigCaptureEnabled(owner.tapsellConfig)) {
            owner.taskScheduler.schedule(
                PeriodicConfigFetchTask(
                    ConfigValues.configCaptureInterval(owner.tapsellConfig)
                )
            )
        } else {
            owner.taskScheduler.cancel("tapsell_config_fetch_task")
        }
    }
}
