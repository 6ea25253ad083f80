/*
 * Scheduling spec for the worker that requests ad network configuration. It runs only while the
 * network is connected, allows at most five attempts with exponential backoff starting at 30
 * seconds, and a new enqueue under the same task name replaces unfinished work.
 */
package app.waterfall

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import scheduling.TaskSpec
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

object AdNetworksConfigRequestSpec : TaskSpec() {
    override val backoffDelay: Duration
        get() = Clock.seconds(30)
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val maxAttempts: Int = 5
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val workerClass = AdNetworksConfigRequestTask::class
    override val taskName: String = "tapsell_ad_networks_config_request_task"
    override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
}
