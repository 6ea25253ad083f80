/*
 * Asks the dispatcher to schedule the given callback for this ad's id.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class ShowAdAction2(
    private val caller: CallbackDispatcher,
    private val ad: AdData,
    private val callback: Callback,
) : () -> Unit {

    override fun invoke() {
        caller.scheduleCallback(ad.adId, callback)
    }
}
