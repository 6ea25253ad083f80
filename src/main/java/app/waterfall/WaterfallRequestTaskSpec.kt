/*
 * Describes the WorkManager job that fetches default waterfalls: a uniquely named task that runs
 * only when the device has network connectivity.
 */
package app.waterfall

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import scheduling.TaskSpec
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

object WaterfallRequestTaskSpec : TaskSpec() {
    override val workerClass = DefaultWaterfallsRequestTask::class

    override val taskName = "tapsell_default_waterfall_request_task"

    override val networkType = NetworkType.CONNECTED

    /**
     * KEEP leaves a queued or running task with this name in place and ignores the new request, so
     * repeated scheduling does not stack jobs.
     */
    override val existingWorkPolicy = ExistingWorkPolicy.KEEP

    override val backoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * Under exponential backoff, the 30-second base doubles on each retry: 30 s, 60 s, 120 s, 240
     * s.
     */
    override val backoffDelay = Clock.seconds(30)

    override val maxAttempts = 5
}
