package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import kotlin.reflect.KClass
import tasks.TaskSpec

data class EventPosterOptions(
    val retryCount: Int,
) : TaskSpec() {
    /**
     * Retries start 30 seconds apart and grow under the exponential policy.
     */
    override fun backoffDelay(): Duration = Clock.seconds(30L)

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun maxRetries(): Int = retryCount

    override fun networkRequired(): NetworkType = NetworkType.CONNECTED

    override fun workerClass(): KClass<*> = EventPosterTask::class

    override fun uniqueName(): String = "tapsell_billboard_event_poster_task"

    override fun conflictPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP

    /**
     * Only retryCount is printed, because it is the single field.
     */
    override fun toString(): String = "Options(retryCount=$retryCount)"
}
