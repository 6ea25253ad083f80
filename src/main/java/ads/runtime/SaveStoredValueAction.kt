/*
 * When invoked, builds a one-time work request from the held builder and enqueues it with
 * WorkManager.
 */
package ads.runtime

import scheduling.TaskScheduler
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal class SaveStoredValueAction(
    private val storage: TaskScheduler,
    private val valueSupplier: OneTimeWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(storage.context).enqueue(valueSupplier.build())
    }
}
