/*
 * Configures the background work run by ReportPosterTask. It needs a connected network and allows
 * up to five attempts with exponential backoff. It keeps an already queued task of the same name
 * instead of replacing it.
 */
package app.waterfall

import androidx.work.ExistingWorkPolicy
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.tasks.ReportPosterTask
import scheduling.TaskSpec

internal object ReportPosterTaskSpec : TaskSpec() {
    override val maxAttempts: Int = 5
    /**
     * Exponential backoff doubles this base on each retry, for example 30 s, then 60 s, then 120
     * s.
     */
    override val backoffDelay: Duration get() = Clock.seconds(30)
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    override val workerClass = ReportPosterTask::class
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val taskName: String = "tapsell_report_poster_task"
}
