/*
 * Describes a one-time WorkManager task that runs UserIdRequestTask on a connected network,
 * backing off exponentially from 30 seconds with maxAttempts of 6. It replaces any pending work of
 * the same name.
 */
package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import scheduling.TaskSpec

internal object UserIdInitTask : TaskSpec() {

    override val backoffDelay = Clock.seconds(30L)

    override val backoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts = 6

    override val networkType = NetworkType.CONNECTED

    override val workerClass = UserIdRequestTask::class

    override val taskName = "tapsell_user_id_fetch_one_time_task"

    override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
}
