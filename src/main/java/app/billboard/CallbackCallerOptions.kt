/*
 * Declares how CallbackCallerTask is queued as background work: it needs a connected network,
 * retries with exponential backoff starting at 30 seconds, and allows retryCount attempts.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import scheduling.TaskSpec

data class CallbackCallerOptions(
    val retryCount: Int,
) : TaskSpec() {
    /**
     * Appends to pending work of the same name, and starts a fresh chain if that work failed or
     * was cancelled.
     */
    override val existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
    override val taskName = "tapsell_billboard_callback_caller_task"
    override val workerClass = CallbackCallerTask::class
    override val maxAttempts: Int = retryCount
    override val networkType = NetworkType.CONNECTED
    override val backoffPolicy = BackoffPolicy.EXPONENTIAL
    override val backoffDelay: Duration = Clock.seconds(30L)

    override fun toString() = "Options(retryCount=$retryCount)"
}
