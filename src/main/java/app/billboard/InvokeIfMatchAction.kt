/*
 * String callback that runs the wrapped action only when the received value equals the expected
 * one; otherwise it does nothing.
 */
package app.billboard

class InvokeIfMatchAction(
    private val expected: String,
    private val action: () -> Unit,
) : (String) -> Unit {
    override fun invoke(received: String) {
        if (received == expected) {
            action()
        }
    }
}
