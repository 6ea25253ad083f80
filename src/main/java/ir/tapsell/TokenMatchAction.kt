/*
 * Wraps a token check so the owner's action fires only while the token is current.
 */
package ir.tapsell

internal class TokenMatchAction(
    val owner: DebouncedAction,
    val token: String
) : () -> Unit {
    override fun invoke() {
        DebouncedAction.fireIfCurrent(owner, token)
    }
}
