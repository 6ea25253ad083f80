/*
 * Fetches the list of enabled ad networks in a background task and passes it to the network
 * manager. perform looks up the AdController, which fills the two lateinit fields through
 * injectWorkerDependencies. It then runs the fetch and folds its result into Success after the
 * manager is updated, or into Retry after the error is logged.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.AdController
import app.waterfall.AdNetworkManager
import app.waterfall.EnabledNetworksFetcher
import app.waterfall.NetworkCourier
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ads.runtime.MediationRegistry
import logging.Logger2

class AdNetworksConfigRequestTask(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParams) {
    /**
     * Set only by injectWorkerDependencies; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkCourier: NetworkCourier
    lateinit var adNetworkManager: AdNetworkManager

    override suspend fun perform(): TaskResult {
        // Without a registered AdController the task throws before any request is built.
        val mediator = MediationRegistry.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        // This must run before the fetch on the next line, because that line reads networkCourier
        // and its success branch reads adNetworkManager.
        mediator.injectWorkerDependencies(this)
        // A failed fetch is retried with the spec's backoff, up to its attempts.
        return EnabledNetworksFetcher(networkCourier).fetch().fold(
            onSuccess = { adNetworkManager.onAdNetworksFetched(it); TaskResult.Success },
            onFailure = { Logger2.error(LogTags.mediatorTag, it); TaskResult.Retry },
        )
    }
}
