package ads.runtime

import scheduling.TaskScheduler
import u0.N_2
import u0.y_2

internal class SaveStoredValueAction(
    private val storage: TaskScheduler,
    private val valueSupplier: y_2.a_2,
) : () -> Unit {
    override fun invoke() {
        // The value comes from valueSupplier only when the task runs.
        N_2.a.a(storage.context).e(valueSupplier.b())
    }
}
