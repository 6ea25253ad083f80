/*
 * Callable that wraps an impression notification for the ad in NotifyImpressionAction and hands it
 * to TaskExecutors.executeIo instead of calling it directly.
 */
package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class ImpressionPoster(
    private val callback: CallbackDispatcher,
    private val ad: AdData,
    private val impression: Callback.Impression,
) : () -> Unit {

    override fun invoke() {
        TaskExecutors.executeIo(NotifyImpressionAction(callback, ad, impression))
    }
}
