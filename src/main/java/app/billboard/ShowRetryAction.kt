package app.billboard

import app.device.CompletionGate

/**
 * An action that marks the process at the specified index
 * as succeeded on the parent [CompletionGate].
 */
class ShowRetryAction(private val gate: CompletionGate, private val index: Int) : () -> Unit {

    override fun invoke() {
        gate.markSucceeded(index)
    }
}
