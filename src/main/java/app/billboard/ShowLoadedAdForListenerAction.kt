package app.billboard

import app.adapter.AdapterListener
import ads.runtime.TaskExecutors
import android.widget.FrameLayout

/**
 * Shows the cached ad with [adId] in a new full-size container and registers [listener] for it;
 * [listener] gets an error when no ad is cached.
 */
class ShowLoadedAdForListenerAction(
        private val adManager: InterstitialAdapter,
    private val adId: String,
    private val listener: AdapterListener.Interstitial
) : () -> Unit {

    override fun invoke() {
        adManager.showCourier.apply {
            // Removing from the cache lets each loaded ad be shown once; a repeated call with the
            // same id reports no ad found.
            adsHolder.adCache.remove(adId)?.also { iva ->
                val fl = FrameLayout(context)
                // The new container fills its parent in both directions.
                fl.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
                onboardAdsHolder.registerContainer(adId, iva, fl)
                stateNotifier.showAdInit(adId)
                adManager.listenerNotifier.also { notifier ->
                    notifier.addAdTask(adId, listener)
                    notifier.notifier.failedAds.appendToList(adId, ListenerFailureAction(listener, iva))
                }
            } ?: run {
                // The error reaches the listener through the IO executor.
                TaskExecutors.executeIo(NoAdFoundAction2(listener))
            }
        }
    }

}
