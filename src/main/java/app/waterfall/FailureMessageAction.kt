/*
 * Delivers an error message to an AdErrorListener when run as a task.
 */
package app.waterfall

import listeners.AdErrorListener

internal class FailureMessageAction(
    private val listener: AdErrorListener,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        listener.onError(message)
    }
}
