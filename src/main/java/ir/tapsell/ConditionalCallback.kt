/*
 * Runs the debouncer's action only while this key is its latest token.
 */
package ir.tapsell

class ConditionalCallback(private val parent: Debouncer, private val key: String) : () -> Unit {
    override fun invoke() {
        if (parent.lastToken == key) {
            parent.action?.invoke()
        }
    }

}
