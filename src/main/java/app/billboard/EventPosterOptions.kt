/*
 * WorkManager task spec for the billboard event poster. It runs only with network, retries with
 * exponential backoff starting at 30 seconds, and keeps an already queued task instead of
 * replacing it.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import scheduling.TaskSpec

internal data class EventPosterOptions(
    val retryCount: Int,
) : TaskSpec() {
    override val backoffDelay: Duration = Clock.seconds(30L)

    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts: Int = retryCount

    override val networkType: NetworkType = NetworkType.CONNECTED

    override val workerClass = EventPosterTask::class

    override val taskName: String = "tapsell_billboard_event_poster_task"

    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP

    /**
     * Shows only the retry count, the sole constructor value.
     */
    override fun toString(): String = "Options(retryCount=$retryCount)"
}
