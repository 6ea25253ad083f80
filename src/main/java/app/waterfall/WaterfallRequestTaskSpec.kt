package app.waterfall

import app.util.Clock
import task.TaskSpec
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

object WaterfallRequestTaskSpec : TaskSpec() {
    override fun taskClass() = DefaultWaterfallsRequestTask::class

    override fun uniqueName() = "tapsell_default_waterfall_request_task"

    override fun networkType() = u0.w_2.CONNECTED

    /**
     * A pending task with the same unique name is kept, not replaced.
     */
    override fun existingWorkPolicy() = u0.i_2.KEEP

    override fun backoffPolicy() = u0.a_2.EXPONENTIAL

    /**
     * Retries back off exponentially from this delay, for at most five attempts.
     */
    override fun backoffDelay() = Clock.seconds(30)

    override fun maxAttempts() = 5
}
