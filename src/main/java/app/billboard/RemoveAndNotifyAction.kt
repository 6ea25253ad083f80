package app.billboard

import app.device.CompletionGate
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

/**
 * An action that removes the given reports from storage
 * and marks [index] as finished on the [gate].
 */
class RemoveAndNotifyAction(
    private val queue: CallbackReportQueue,
    private val actions: List<UrlCallbackReport>,
    private val gate: CompletionGate,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        queue.reportStorage.removeAll(actions)
        gate.markFinished(index)
    }
}
