/*
 * Describes the repeating ConfigFetchTask, run at the interval the caller chooses with a
 * five-minute flex window. It needs a network connection and gets up to five attempts, with
 * exponential backoff starting at 30 seconds.
 */
package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import scheduling.PeriodicTaskSpec
import kotlin.reflect.KClass

internal class PeriodicConfigFetchTask(override val repeatInterval: Duration) : PeriodicTaskSpec() {
    override val workerClass: KClass<ConfigFetchTask> = ConfigFetchTask::class

    override val backoffDelay: Duration = Clock.seconds(30)

    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts: Int = 5

    override val networkType: NetworkType = NetworkType.CONNECTED

    override val taskName: String = "tapsell_config_fetch_task"

    /**
     * KEEP leaves existing work under this name untouched, so scheduling it again on each start
     * does not restart its period.
     */
    override val existingWorkPolicy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override val flexInterval: Duration = Clock.minutes(5)
}
