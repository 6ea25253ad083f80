package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

// Posts the click callback of an ad to the background executor.
internal class ClickPostAction(
    private val adCallback: CallbackDispatcher,
    private val ad: AdData,
    private val click: Callback.Click,
) : () -> Unit {
    override fun invoke() {
        // Invoke returns at once; the click callback is scheduled later on the IO executor.
        TaskExecutors.executeIo {
            adCallback.scheduleCallback(ad.adId, click)
        }
    }
}
