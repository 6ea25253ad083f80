package ads.runtime

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import scheduling.TaskScheduler

internal class PutStoredValueAction(
    private val storage: TaskScheduler,
    private val key: String,
    private val policy: ExistingPeriodicWorkPolicy,
    private val valueFactory: PeriodicWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        // valueFactory.build() is read at invocation, so later changes to the builder are seen.
        WorkManager.getInstance(storage.context).enqueueUniquePeriodicWork(
            key,
            policy,
            valueFactory.build(),
        )
    }
}
