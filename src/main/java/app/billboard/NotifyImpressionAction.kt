/*
 * Callable that passes the impression to the dispatcher's scheduleCallback, keyed by the ad's id,
 * on whatever thread invokes it.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class NotifyImpressionAction(
    private val callback: CallbackDispatcher,
    private val ad: AdData,
    private val impression: Callback.Impression,
) : () -> Unit {
    override fun invoke() {
        callback.scheduleCallback(ad.adId, impression)
    }
}
