package ads.runtime

import scheduling.TaskScheduler
import u0.N_2

internal class ClearKeyAction(
    private val storage: TaskScheduler,
    private val key: String,
) : () -> Unit {
    /**
     * Nothing is resolved at construction; storage.context is read only when this runs.
     */
    override fun invoke() {
        N_2.a.a(storage.context).c(key)
    }
}
