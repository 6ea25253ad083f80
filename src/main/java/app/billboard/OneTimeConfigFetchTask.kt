/*
 * Describes a one-off config fetch job run by BillboardConfigFetchTask. The job needs a connected
 * network, retries with exponential backoff and allows at most two attempts.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import app.util.Clock
import app.util.Duration
import scheduling.TaskSpec

internal object OneTimeConfigFetchTask : TaskSpec() {
    override val workerClass
        get() = BillboardConfigFetchTask::class
    val initialDelay: Duration
        get() = Clock.seconds(30L)
    override val taskName: String
        get() = "billboard_one_time_config_fetch_task"
    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL
    /**
     * REPLACE means that enqueueing again under the same task name cancels any pending run and
     * puts this one in its place.
     */
    override val existingWorkPolicy: ExistingWorkPolicy
        get() = ExistingWorkPolicy.REPLACE

    override val maxAttempts: Int
        get() = 2
    override val networkType: NetworkType
        get() = NetworkType.CONNECTED
}
