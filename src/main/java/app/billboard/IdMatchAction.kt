/*
 * Callback that runs action only when the passed string equals expectedId exactly.
 */
package app.billboard

class IdMatchAction(
    private val expectedId: String,
    private val action: () -> Unit,
) : (String) -> Unit {

    override fun invoke(value: String) {
        if (value == expectedId) {
            action()
        }
    }
}
