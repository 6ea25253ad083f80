package app.waterfall

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import task.TaskSpec
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

object WaterfallRequestTaskSpec : TaskSpec() {
    override fun taskClass() = DefaultWaterfallsRequestTask::class

    override fun uniqueName() = "tapsell_default_waterfall_request_task"

    override fun networkType() = NetworkType.CONNECTED

    /**
     * A pending task with the same unique name is kept, not replaced.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    /**
     * Retries back off exponentially from this delay, for at most five attempts.
     */
    override fun backoffDelay() = Clock.seconds(30)

    override fun maxAttempts() = 5
}
