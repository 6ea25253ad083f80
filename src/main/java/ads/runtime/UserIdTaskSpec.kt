/*
 * Describes a periodic WorkManager task that runs UserIdRequestTask at the given interval with a
 * five-minute flex window, only on a connected network. Failed runs back off exponentially from 30
 * seconds, with maxAttempts of 5. KEEP leaves an already scheduled task of the same name in place.
 */
package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import scheduling.PeriodicTaskSpec

internal class UserIdTaskSpec(
    override val repeatInterval: Duration
) : PeriodicTaskSpec() {

    override val backoffDelay = Clock.seconds(30L)

    override val backoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts = 5

    override val networkType = NetworkType.CONNECTED

    override val workerClass = UserIdRequestTask::class

    override val taskName = "tapsell_user_id_fetch_task"

    override val existingWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override val flexInterval = Clock.minutes(5L)
}
