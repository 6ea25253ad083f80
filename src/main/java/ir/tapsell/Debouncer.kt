/*
 * Keeps an executor, a debounce time and a replaceable action. setAction accepts null to clear the
 * action.
 */
package ir.tapsell

import app.sdk.NamedScheduledExecutor
import app.util.Duration

internal class Debouncer(
    private val executor: NamedScheduledExecutor,
    private val debounceTime: Duration,
    private var action: (() -> Unit)?
) {
    private var lastToken = ""

    fun setAction(action: (() -> Unit)?) {
        this.action = action
    }
}
