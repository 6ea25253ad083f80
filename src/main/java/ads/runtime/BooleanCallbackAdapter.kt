/*
 * Wraps a no-argument callback as a Boolean listener that ignores the value.
 */
package ads.runtime

class BooleanCallbackAdapter(
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback()
    }
}
