package ads.runtime

import scheduling.TaskScheduler
import kotlin.jvm.internal.Ref
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

internal class PutStoredValueAction(
    private val storage: TaskScheduler,
    private val key: String,
    private val typeRef: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val valueFactory: PeriodicWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        // typeRef.element and valueFactory.build() are read at invocation, so later updates to the ref
        // are seen.
        WorkManager.getInstance(storage.context).enqueueUniquePeriodicWork(
            key,
            typeRef.element,
            valueFactory.build(),
        )
    }
}
