/*
 * Drops the handler registered under the given id.
 */
package app.billboard

class RemoveIdAction(
    private val holder: AdStateTracker2,
) : (String) -> Unit {

    override fun invoke(value: String) {
        holder.handlers.remove(value)
    }
}
