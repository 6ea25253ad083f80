/*
 * Background task that fetches the billboard configuration. It first checks that a Billboard
 * component is registered in MediationRegistry and throws TapsellException if none is. It then
 * returns whatever task result fetchConfig on the shared InstanceProvider instance gives.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.billboard.Billboard
import app.billboard.InstanceProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ads.runtime.MediationRegistry

class BillboardConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {

    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        MediationRegistry.getComponentByClass(
            Billboard::class.java
        ) ?: throw TapsellException("Error trying to retrieve billboard instance in config fetch task")
        return InstanceProvider.getInstance().fetchConfig()
    }

}
