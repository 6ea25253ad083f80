package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import scheduler.PeriodicTaskSpec
import time.TimeInterval
import time.hours
import time.seconds

internal class PeriodicConfigFetchTask(
    val interval: TimeInterval
) : PeriodicTaskSpec() {
    override val workerClass
        get() = BillboardConfigFetchTask::class
    override val repeatInterval: TimeInterval
        get() = interval
    /**
     * Each run may happen in the last 5 hours of its period. With a 24-hour interval, that is
     * between hours 19 and 24.
     */
    override val flexInterval: TimeInterval
        get() = hours(5L)
    override val initialDelay: TimeInterval
        get() = seconds(30L)
    override val taskName: String
        get() = "billboard_config_fetch_task"
    /**
     * KEEP leaves an existing schedule with this name untouched, so a new interval only applies
     * after that work is cancelled.
     */
    override val existingWorkPolicy: ExistingPeriodicWorkPolicy
        get() = ExistingPeriodicWorkPolicy.KEEP

    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL
    /**
     * Up to five retries with exponential backoff, and only while connected.
     */
    override val maxRetries: Int
        get() = 5
    override val networkType: NetworkType
        get() = NetworkType.CONNECTED
}
