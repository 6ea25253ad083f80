/*
 * Removes the callback stored under the given key from the notifier.
 */
package app.billboard

internal class RemoveKeyAction(
    private val cache: BackButtonNotifier
) : (String) -> Unit {
    override fun invoke(key: String) {
        cache.callbacks.remove(key)
    }
}
