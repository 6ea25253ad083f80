/*
 * Describes a single ConfigFetchTask run that needs a network connection and gets at most two
 * attempts, with exponential backoff starting at 30 seconds.
 */
package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import scheduling.TaskSpec
import kotlin.reflect.KClass

internal object OneTimeConfigFetchTask :
    TaskSpec() {

    override val workerClass: KClass<ConfigFetchTask> = ConfigFetchTask::class

    override val backoffDelay: Duration = Clock.seconds(30)

    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts: Int = 2

    override val networkType: NetworkType = NetworkType.CONNECTED

    override val taskName: String = "tapsell_one_time_config_fetch_task"

    /**
     * With REPLACE, scheduling this task again while one is still pending swaps in the new request
     * under the same name.
     */
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
}
