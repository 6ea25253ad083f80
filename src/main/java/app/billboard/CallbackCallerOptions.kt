package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

data class CallbackCallerOptions(
    val retryCount: Int,
) : TaskSpec() {
    /**
     * New work is appended after pending work with this name, and replaces that work if it failed
     * or was cancelled.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.APPEND_OR_REPLACE
    override fun workName() = "tapsell_billboard_callback_caller_task"
    override fun workerClass() = CallbackCallerTask::class
    override fun retryCount(): Int = retryCount
    override fun networkType() = NetworkType.CONNECTED
    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    /**
     * Exponential backoff from 30 s gives waits of about 30, 60 and 120 s.
     */
    override fun backoffDelay(): Duration = Clock.seconds(30L)

    override fun toString() = "Options(retryCount=$retryCount)"
}
