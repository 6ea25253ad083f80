/*
 * Runs as a background work task that asks the server for a device id and hands a successful
 * result to the core's user id manager. It returns Success, or Retry when the request fails.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import core.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ads.runtime.MediationRegistry
import ads.runtime.RemoteConfigClient

internal class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("UserIdRequest", context, workerParameters) {

    companion object {}

    lateinit var networkCourier: RemoteConfigClient

    override suspend fun perform(): TaskResult {
        val core = MediationRegistry.getComponentByClass(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")

        // Registration comes before the lateinit networkCourier is first read, so the field must
        // be set by then.
        core.registerRequestTask(this)

        val userIdResult = networkCourier.fetchDeviceInfo()
        userIdResult
            .onSuccess {
                core.getUserIdManager().setUserId(it)
            }
        return when {
            userIdResult.isSuccess -> TaskResult.Success
            else -> TaskResult.Retry
        }
    }
}
