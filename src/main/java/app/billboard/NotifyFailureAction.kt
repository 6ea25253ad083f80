/*
 * Callable that does not deliver the failure itself. It queues a FailureNotifyAction with the same
 * dispatcher, ad and failure on the IO executor.
 */
package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class NotifyFailureAction(
    private val callback: CallbackDispatcher,
    private val ad: AdData,
    private val failure: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeIo(FailureNotifyAction(callback, ad, failure))
    }
}
