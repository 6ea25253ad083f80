/*
 * Runs the debouncer's callback only when the debouncer's pending key still equals this task's
 * key.
 */
package ads.runtime

internal class DebounceTask(
    private val debouncer: Debouncer,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        if (debouncer.pendingKey != key) return
        debouncer.callback?.invoke()
    }
}
