package ads.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import scheduling.TaskSpec

object SdkConfigTaskSpec : TaskSpec() {

    override fun backoffDelay() = Clock.seconds(30L)

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    /**
     * Up to 6 attempts, with exponential backoff starting at 30 seconds.
     */
    override fun maxAttempts() = 6

    override fun networkType() = NetworkType.CONNECTED

    override fun workerClass() = UserIdRequestTask::class

    override fun uniqueWorkName() = "tapsell_user_id_fetch_one_time_task"

    /**
     * REPLACE cancels pending work under this name, so the newest enqueue wins.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
}
