package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.core.AdController
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.WaterfallErrorHandler
import ir.tapsell.mediation.WaterfallFetchedHandler
import ir.tapsell.mediation.WaterfallResponseHandler2
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.enqueueWithCallbacks
import n1.ConsentStore
import app.sdk.PlatformHolder
import ads.runtime.MediationRegistry
import app.util.secondsOf
import r1.AdNetworks
import r1.TimeFactory

class WaterfallUpdateTask(
    context: Context,
    workerParams: WorkerParameters
) : TapsellTask("WaterfallUpdate", context, workerParams) {
    override fun execute(taskManager: TimeFactory) {
        val mediator = MediationRegistry.instance.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        // zone_id and request_id are required; a missing one throws before any request is made.
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        val requestParamsJson = inputData.getString("request_params")
        // Request params arrive as comma-separated "key=value" pairs, "{}" meaning none
        val requestParams = try {
            // For example, "a=1,b=2" gives {a=1, b=2}, and absent input gives null. An entry
            // without "=" fails on pair[1] and is rethrown as TapsellException. Duplicate keys
            // keep the last value.
            requestParamsJson?.let { params ->
                if (params == "{}") {
                    emptyMap()
                } else {
                    params.split(",").associate {
                        val pair = it.split("=")
                        pair[0] to pair[1]
                    }
                }
            }
        } catch (e: Exception) {
            throw TapsellException("Invalid request params for $requestParamsJson: ${e.localizedMessage}")
        }
        val waterfallStore = mediator.waterfallStore
        val manager = waterfallStore.manager
        val onSuccess = WaterfallFetchedHandler(zoneId, waterfallStore, taskManager)
        val onFailure = WaterfallErrorHandler(zoneId, taskManager)

        // Unlike the other tasks, the application id and app key lead the argument list, followed
        // by the request id.
        val call = manager.apiService.getZoneWaterfall(
            MediationRegistry.instance.mediationApplicationId, manager.userInfoHolder.appKey,
            requestId, PlatformHolder.platform.name,
            "1.0.2-beta07", "100000257",
            zoneId,
            WaterfallRequest(
                manager.networkInfoHelper.connectionType.name,
                manager.simInfo.run {
                    // The operator name is optional; any failure reading it is ignored
                    try {
                        telephonyManager.value?.networkOperatorName
                    } catch (e: Throwable) {
                        null
                    }
                },
                PrivacySettings(
                    ConsentStore.userConsentStatus,
                    ConsentStore.sdkConsentStatus,
                    ConsentStore.installationSource
                ),
                ExtraParams(manager.cachedInfo.value, requestParams)
            )
        )
        // The response handler also takes zoneId, as both outcome handlers do.
        call.enqueueWithCallbacks(
            WaterfallResponseHandler2(onSuccess, zoneId, manager),
            onFailure
        )
    }

    object WaterfallUpdateSpec : AdNetworks() {
        override val taskClass = WaterfallUpdateTask::class
        override val workName = "tapsell_waterfall_update_task"
        override val backoffDelay = secondsOf(30L)
        override val backoffPolicy = BackoffPolicy.EXPONENTIAL
        /**
         * REPLACE cancels a pending update under this work name in favour of the new one.
         * maxAttempts is 3 here but 5 in the other tasks.
         */
        override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        override val maxAttempts = 3
        override val networkType: NetworkType = NetworkType.CONNECTED
    }
}
