package scheduling

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkRequest
import app.util.Duration
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * A one-time task: its worker, its unique work name and how WorkManager runs and retries it.
 * maxAttempts of -1 lets it retry without limit.
 */
abstract class TaskSpec {
    abstract val workerClass: KClass<out ListenableWorker>
    abstract val taskName: String
    open val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    open val backoffDelay: Duration = Duration(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
    open val maxAttempts: Int = -1
    open val networkType: NetworkType = NetworkType.NOT_REQUIRED
    open val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
}
