/*
 * Runs action only for a value equal to expectedId, and ignores every other id.
 */
package app.billboard

class IdMatchHandler(
    private val expectedId: String,
    private val action: () -> Unit,
) : (String) -> Unit {

    override fun invoke(value: String) {
        if (value == expectedId) {
            action()
        }
    }
}
