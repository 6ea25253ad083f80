/*
 * initUserId is the entry point. setUserId writes storage and then calls drainRetry on the
 * executor group, so restoring a stored ID also runs that drain. The fetch schedule is
 * re-evaluated at start and on every config callback.
 */
package app.identity

import ads.runtime.ExecutorGroup
import ads.runtime.SdkConfig
import ads.runtime.UserIdInitTask
import ads.runtime.UserIdStorage
import ads.runtime.UserIdTaskSpec
import scheduling.TaskScheduler
import ir.tapsell.mediation.core.getUserIdUpdateInterval
import ir.tapsell.mediation.core.isUserIdUpdateEnabled

/**
 * Manages the user ID: keeps it in local storage and schedules
 * periodic fetches while the user ID is enabled in the config.
 */
class UserIdManager(
    private val coreLifecycle: ExecutorGroup,
    private val userInfoHolder: UserIdStorage,
    private val taskScheduler: TaskScheduler,
    private val tapsellConfig: SdkConfig,
) {

    fun initUserId() {
        // A stored non-empty ID is written back through setUserId. Otherwise the one-off init task
        // is scheduled.
        getStoredUserId()?.let { setUserId(it) } ?: taskScheduler.schedule(UserIdInitTask)

        scheduleUserIdFetch()

        // Each time the config callback fires, the fetch is rescheduled or cancelled to match the
        // enabled flag.
        tapsellConfig.setCallback {
            scheduleUserIdFetch()
        }
    }

    fun getStoredUserId(): String? = userInfoHolder.userId.takeIf { it.isNotEmpty() }

    fun hasUserIdChanged(): Boolean {
        val current = getStoredUserId()
        // Empty strings on either side become null, so an empty stored ID and a missing remote one
        // count as unchanged.
        val remote = tapsellConfig.getString("userId", "").takeIf { it.isNotEmpty() }
        return current != remote
    }

    fun setUserId(id: String) {
        userInfoHolder.userId = id
        coreLifecycle.drainRetry()
    }

    private fun scheduleUserIdFetch() {
        if (tapsellConfig.isUserIdUpdateEnabled()) {
            taskScheduler.schedule(UserIdTaskSpec(tapsellConfig.getUserIdUpdateInterval()))
        } else {
            // Cancellation uses the fixed task name held in UUID.
            taskScheduler.cancel(UUID)
        }
    }

    companion object {
        private const val UUID = "tapsell_user_id_fetch_task"
    }
}
