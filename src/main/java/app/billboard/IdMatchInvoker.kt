/*
 * Runs the DisappearAction only when the given string equals expectedId, and does nothing for any
 * other value.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.DisappearAction

class IdMatchInvoker(
    private val expectedId: String,
    private val action: DisappearAction,
) : (String) -> Unit {

    override fun invoke(value: String) {
        if (value == expectedId) {
            action.invoke()
        }
    }
}
