package ads.runtime

import scheduling.TaskScheduler
import u0.N_2

internal class DeleteKeyAction(
    private val storage: TaskScheduler,
    private val key: String,
) : () -> Unit {
    /**
     * Same call as ClearKeyAction. The context is read only when invoked.
     */
    override fun invoke() {
        N_2.a.a(storage.context).c(key)
    }
}
