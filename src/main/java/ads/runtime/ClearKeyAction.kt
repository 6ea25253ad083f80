/*
 * When invoked, cancels the WorkManager unique work named by key, using the scheduler's context.
 */
package ads.runtime

import scheduling.TaskScheduler
import androidx.work.WorkManager

internal class ClearKeyAction(
    private val storage: TaskScheduler,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(storage.context).cancelUniqueWork(key)
    }
}
