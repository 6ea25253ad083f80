package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

// Posts the closure callback of an ad to the background executor.
internal class ClosurePostAction(
    private val adCallback: CallbackDispatcher,
    private val ad: AdData,
    private val closure: Callback.Closure,
) : () -> Unit {
    override fun invoke() {
        // Runs on the IO executor, so the closure callback is scheduled only after invoke has
        // already returned.
        TaskExecutors.executeIo {
            adCallback.scheduleCallback(ad.adId, closure)
        }
    }
}
