/*
 * Fetches the billboard config over the network and turns the outcome into a task result. On
 * success the new config is logged and merged into the stored config, and the task reports
 * success. On failure the error is logged and the task asks to be retried instead of failing. The
 * scheduler and user id manager are public so other code can schedule fetches through this object.
 */
package app.billboard

import logging.Logger2
import ads.runtime.ExecutorGroup
import scheduling.TaskScheduler
import app.identity.UserIdManager
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

class BillboardConfigFetcher2(
        val taskScheduler: TaskScheduler,
        private val networkCourier: EventSender,
        private val billboardConfig: BillboardConfigStorage,
        private val coreLifecycle: ExecutorGroup,
    val userIProvider: UserIdManager,

    ) {

    suspend fun fetchConfig() : CoroutineTapsellTask.TaskResult {
        // fold takes the success branch first and the failure branch second, and the last
        // expression of each branch is the value returned.
        return networkCourier.refreshAll().fold({ newConfig ->
            Logger2.debug(LogTags.BILLBOARD, "New Billboard config was retrieved successfully.", "Config" to newConfig)
            billboardConfig.mergeConfig(newConfig)
            CoroutineTapsellTask.TaskResult.Success
        }, {
            Logger2.error(LogTags.BILLBOARD, "Failure trying to get Billboard config. Scheduling a retry.", it)
            CoroutineTapsellTask.TaskResult.Retry
        })
    }


}
