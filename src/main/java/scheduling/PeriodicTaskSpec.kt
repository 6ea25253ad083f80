/*
 * Describes a periodic WorkManager task that TaskScheduler.schedule turns into a
 * PeriodicWorkRequest. Subclasses supply the worker, the name and the interval, and may override
 * the rest.
 */
package scheduling

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkRequest
import app.util.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * A periodic task: runs every repeatInterval, within the last flexInterval of it when one is given.
 */
abstract class PeriodicTaskSpec {
    abstract val workerClass: KClass<out ListenableWorker>
    abstract val taskName: String
    abstract val repeatInterval: Duration
    open val flexInterval: Duration? = null
    open val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    open val backoffDelay: Duration = Duration(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
    /**
     * Put into the request's input data as "%max_attempts_count".
     */
    open val maxAttempts: Int = -1
    open val networkType: NetworkType = NetworkType.NOT_REQUIRED
    /**
     * TaskScheduler replaces this with UPDATE when the stored interval for taskName differs from
     * repeatInterval.
     */
    open val existingWorkPolicy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
}
