/*
 * Wraps an ad's failure callback as a no-argument action that hands it to the dispatcher under the
 * ad's id, on the calling thread.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

// Delivers the failure callback of an ad.
internal class FailureNotifyAction(
    private val adCallback: CallbackDispatcher,
    private val ad: AdData,
    private val failure: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        adCallback.scheduleCallback(ad.adId, failure)
    }
}
