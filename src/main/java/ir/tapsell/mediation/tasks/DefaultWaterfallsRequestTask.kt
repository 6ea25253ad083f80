package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.core.AdController
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.DefaultWaterfallCaptureHandler
import ir.tapsell.mediation.DefaultWaterfallErrorHandler
import ir.tapsell.mediation.WaterfallResponseHandler
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.enqueueWithCallbacks
import app.sdk.PlatformHolder
import logging.Logger2
import ads.runtime.MediationRegistry
import app.util.secondsOf
import r1.AdNetworks
import r1.TimeFactory

class DefaultWaterfallsRequestTask(
    context: Context,
    parameters: WorkerParameters
) : TapsellTask("DefaultWaterfallsRequest", context, parameters) {
    override fun execute(taskManager: TimeFactory) {
        // Throws when no AdController is registered, so nothing is requested.
        val mediator = MediationRegistry.instance.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        val waterfallStore = mediator.waterfallStore
        Logger2.info(
            "Mediator",
            "Waterfall", "Requesting for default waterfall"
        )

        val manager = waterfallStore.manager
        val onSuccess = DefaultWaterfallCaptureHandler(waterfallStore, taskManager)
        val onFailure = DefaultWaterfallErrorHandler(taskManager)
        val call = manager.apiService.getDefaultWaterfall(
            manager.userInfoHolder.appKey,
            PlatformHolder.platform.name, "1.0.2-beta07", "100000257",
            MediationRegistry.instance.mediationApplicationId,
            WaterfallRequest(
                manager.networkInfoHelper.connectionType.name,
                manager.simInfo.run {
                    // The operator name is optional; any failure reading it is ignored
                    try {
                        // A missing telephony manager also yields a null operator name.
                        telephonyManager.value?.networkOperatorName
                    } catch (e: Throwable) {
                        null
                    }
                },
                extraParams = ExtraParams(deviceInfo = manager.cachedInfo.value)
            )
        )
        // Completion is reported from the response callbacks, since both handlers hold
        // taskManager.
        call.enqueueWithCallbacks(WaterfallResponseHandler(onSuccess, manager), onFailure)
    }

    object WaterfallsRequestSpec : AdNetworks() {
        override val taskClass = DefaultWaterfallsRequestTask::class
        override val workName = "tapsell_default_waterfall_request_task"
        override val backoffDelay = secondsOf(30L)
        override val backoffPolicy = BackoffPolicy.EXPONENTIAL
        /**
         * KEEP drops a new enqueue while a default waterfall request with this name is pending or
         * running. The config task replaces instead.
         */
        override val existingWorkPolicy = ExistingWorkPolicy.KEEP
        override val maxAttempts = 5
        override val networkType: NetworkType = NetworkType.CONNECTED
    }
}
