/*
 * Requests the default waterfalls in a background task whose completion is reported through a
 * CallbackResult, not a return value. perform builds a WaterfallRequest from the mediator's
 * courier: network type, optional operator name and cached package info. It then enqueues the API
 * call asynchronously. The response passes through WaterfallMapper to a DefaultWaterfallsHandler
 * that holds the result. A failure is logged and ends in a retry.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.AdController
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import app.waterfall.DefaultWaterfallsHandler
import app.waterfall.WaterfallMapper
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.core.utils.common.enqueue
import logging.Logger2
import ads.runtime.MediationRegistry
import scheduling.CallbackResult

class DefaultWaterfallsRequestTask(
    context: Context,
    parameters: WorkerParameters
) : BasicTapsellTask("DefaultWaterfallsRequest", context, parameters) {
    override fun perform(result: CallbackResult) {
        // Throws when no AdController is registered, so nothing is requested.
        val mediator = MediationRegistry.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        // The waterfall request context supplies the courier; the courier in turn supplies the API
        // service, connectivity detector, network adapter and cached info used below.
        val waterfallStore = mediator.waterfallRequestContext
        Logger2.info(
            "Mediator",
            "Waterfall", "Requesting for default waterfall"
        )

        val manager = waterfallStore.networkCourier
        // The handler is given the CallbackResult so that it, not this method, completes the task
        // on success.
        val onSuccess = DefaultWaterfallsHandler(waterfallStore, result)
        // The failure path never reports success; each failed fetch asks for a retry.
        val onFailure = { error: Throwable ->
            Logger2.error(LogTags.mediatorTag, LogTags.waterfallTag, "Error trying to fetch default waterfalls", error)
            result.retry()
        }
        val call = manager.apiService.getDefaultWaterfall(
            MediationRegistry.mediationApplicationId,
            WaterfallRequest(
                manager.connectivityDetector.getNetworkType().name,
                manager.networkAdapter.run {
                    // The operator name is optional; any failure reading it is ignored
                    try {
                        // A null telephony manager also yields a null operator name, through the
                        // safe call.
                        telephonyManager.value?.networkOperatorName
                    } catch (e: Throwable) {
                        null
                    }
                },
                extraParams = ExtraParams(packageParams = manager.cachedInfo.value)
            )
        )
        // perform returns before the response arrives; the task stays open until one of the two
        // callbacks calls the result.
        call.enqueue(WaterfallMapper(onSuccess, manager), onFailure)
    }

}
