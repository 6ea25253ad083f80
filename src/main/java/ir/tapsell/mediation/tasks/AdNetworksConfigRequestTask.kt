package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.core.AdController
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.AdNetworkConfigErrorHandler
import ir.tapsell.mediation.AdNetworkConfigMapper
import ir.tapsell.mediation.AdNetworksConfigHandler
import ir.tapsell.utils.common.enqueueWithCallbacks
import app.sdk.PlatformHolder
import ads.runtime.MediationRegistry
import app.util.secondsOf
import r1.AdNetworks
import r1.TimeFactory

class AdNetworksConfigRequestTask(
    context: Context,
    workerParams: WorkerParameters
) : TapsellTask("AdNetworksConfigRequest", context, workerParams) {
    override fun execute(taskManager: TimeFactory) {
        // Without a registered AdController the task throws before any request is built.
        val mediator = MediationRegistry.instance.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        val configurator = mediator.configurator
        val manager = configurator.networkCourier
        val onSuccess = AdNetworksConfigHandler(configurator, taskManager)
        val onFailure = AdNetworkConfigErrorHandler(configurator, taskManager)
        val call = manager.apiService.getEnabledAdNetworks(
            manager.userInfoHolder.appKey, PlatformHolder.platform.name, "1.0.2-beta07",
            "100000257",
            MediationRegistry.instance.mediationApplicationId
        )
        // Both handlers hold taskManager, so the task's outcome is reported from the response
        // callbacks rather than when execute returns.
        call.enqueueWithCallbacks(AdNetworkConfigMapper(onSuccess, manager), onFailure)
    }

    object ConfigRequestSpec : AdNetworks() {
        override val taskClass = AdNetworksConfigRequestTask::class
        override val workName = "tapsell_ad_networks_config_request_task"
        /**
         * With exponential backoff, retries wait 30 s, then 60 s, then 120 s, and so on.
         */
        override val backoffDelay = secondsOf(30L)
        override val backoffPolicy = BackoffPolicy.EXPONENTIAL
        /**
         * REPLACE cancels any pending config request under this work name and runs the newest one
         * instead.
         */
        override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        override val maxAttempts = 5
        override val networkType: NetworkType = NetworkType.CONNECTED
    }
}
