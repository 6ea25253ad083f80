/*
 * Keeps the periodic config fetch in line with the config. When updates are enabled, it schedules
 * the fetch at the configured interval. Otherwise it cancels the task by name.
 */
package ads.runtime

import ir.tapsell.mediation.core.getConfigUpdateInterval
import ir.tapsell.mediation.core.isConfigUpdateEnabled

class ScheduleConfigCaptureAction(private val owner: ConfigScheduling) : Function0<Unit> {
    override fun invoke() {
        if (owner.tapsellConfig.isConfigUpdateEnabled()) {
            owner.taskScheduler.schedule(
                PeriodicConfigFetchTask(
                    owner.tapsellConfig.getConfigUpdateInterval()
                )
            )
        } else {
            // Cancelling goes by unique task name, not by task instance.
            owner.taskScheduler.cancel("tapsell_config_fetch_task")
        }
    }
}
