/*
 * Passes a completion state to an AdCompletionListener when run as a task.
 */
package app.waterfall

import completion.CompletionState
import listeners.AdCompletionListener

internal class ReportDeliveryAction(
    private val delivery: AdCompletionListener,
    private val completionState: CompletionState,
) : () -> Unit {
    override fun invoke() {
        delivery.onCompletion(completionState)
    }
}
