package ads.runtime

import scheduling.TaskScheduler
import kotlin.jvm.internal.Ref
import u0.F_2
import u0.N_2
import u0.h_2

internal class PutStoredValueAction(
    private val storage: TaskScheduler,
    private val key: String,
    private val typeRef: Ref.ObjectRef<h_2>,
    private val valueFactory: F_2.a_2,
) : () -> Unit {
    override fun invoke() {
        // typeRef.element and valueFactory.b() are read at invocation, so later updates to the ref
        // are seen.
        N_2.a.a(storage.context).f(
            key,
            typeRef.element,
            valueFactory.b(),
        )
    }
}
