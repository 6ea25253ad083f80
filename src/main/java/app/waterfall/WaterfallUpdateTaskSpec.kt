/*
 * Configures the scheduled waterfall update work: it needs a connected network, uses exponential
 * backoff with a thirty-second delay and maxAttempts of 3, and under the REPLACE policy a new
 * request replaces queued work with the same name.
 */
package app.waterfall

import androidx.work.ExistingWorkPolicy
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import scheduling.TaskSpec
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

object WaterfallUpdateTaskSpec : TaskSpec() {
    override val backoffDelay: Duration = Clock.seconds(30);
    override val maxAttempts: Int = 3;
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL;
    override val taskName: String = "tapsell_waterfall_update_task"
    override val workerClass = WaterfallUpdateTask::class;
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE;
    override val networkType: NetworkType = NetworkType.CONNECTED;
}
