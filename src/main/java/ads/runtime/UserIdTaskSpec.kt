package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import scheduling.PeriodicTaskSpec

class UserIdTaskSpec(
    private val interval: Duration
) : PeriodicTaskSpec() {

    override fun backoffDelay() = Clock.seconds(30L)

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    override fun maxAttempts() = 5

    override fun networkType() = NetworkType.CONNECTED

    override fun workerClass() = UserIdRequestTask::class

    override fun uniqueWorkName() = "tapsell_user_id_fetch_task"

    /**
     * KEEP leaves an existing periodic job untouched, so a new interval takes effect only after
     * that job is cancelled.
     */
    override fun existingPeriodicWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP

    /**
     * Each run may fall within the last 5 minutes of the repeat interval.
     */
    override fun flexInterval() = Clock.minutes(5L)

    override fun repeatInterval() = interval
}
