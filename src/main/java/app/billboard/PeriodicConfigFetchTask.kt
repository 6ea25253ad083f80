/*
 * Describes a repeating config fetch job run by BillboardConfigFetchTask at an interval the caller
 * chooses. It uses a five-hour flex window, exponential backoff, up to five attempts and a
 * connected-network requirement.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import app.util.Clock
import app.util.Duration
import scheduling.PeriodicTaskSpec
import java.util.concurrent.TimeUnit

internal class PeriodicConfigFetchTask(
    val interval: Duration
) : PeriodicTaskSpec() {
    override val workerClass
        get() = BillboardConfigFetchTask::class
    override val repeatInterval: Duration
        get() = interval
    override val flexInterval: Duration
        get() = Duration(5L, TimeUnit.HOURS)
    val initialDelay: Duration
        get() = Clock.seconds(30L)
    override val taskName: String
        get() = "billboard_config_fetch_task"
    /**
     * KEEP leaves an already scheduled job with this name untouched, so a different interval
     * passed here has no effect while that job remains.
     */
    override val existingWorkPolicy: ExistingPeriodicWorkPolicy
        get() = ExistingPeriodicWorkPolicy.KEEP

    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL
    override val maxAttempts: Int
        get() = 5
    override val networkType: NetworkType
        get() = NetworkType.CONNECTED
}
