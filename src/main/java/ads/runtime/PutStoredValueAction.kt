package ads.runtime

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import scheduling.TaskScheduler
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

internal class PutStoredValueAction(
    private val storage: TaskScheduler,
    private val key: String,
    private val typeRef: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val valueFactory: PeriodicWorkRequest.Builder,
    private val policy: ExistingPeriodicWorkPolicy,
) : () -> Unit {
    override fun invoke() {
        // typeRef.element and valueFactory.build() are read at invocation, so later updates to the ref
        WorkManager.getInstance(storage.context).enqueueUniquePeriodicWork(
        // valueFactory.build() is read at invocation, so later changes to the builder are seen.
            key,
            valueFactory.build(),
            policy,
        )
    }
}
