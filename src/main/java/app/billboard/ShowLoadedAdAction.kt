/*
 * Shows a cached rewarded ad. It takes the ad out of the cache, wraps it in a full-size container
 * and marks the show as started. It then registers the listener together with failure and loading
 * callbacks. When nothing is cached under the id, the listener is told so on the IO executor.
 */
package app.billboard

import app.adapter.AdapterListener
import ads.runtime.TaskExecutors
import android.widget.FrameLayout

class ShowLoadedAdAction(
        private val adManager: RewardedAdapter,
    private val adId: String,
    private val listener: AdapterListener.Rewarded
) : () -> Unit {

    override fun invoke() {
        adManager.showCourier.apply {
            // remove takes the ad out of the cache, so a second show with the same id finds
            // nothing and reports the error.
            adsHolder.adCache.remove(adId)?.also { iva ->
                val fl = FrameLayout(context)
                fl.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
                onboardAdsHolder.registerContainer(adId, iva, fl)
                stateNotifier.showAdInit(adId)
                adManager.listenerNotifier.also { notifier ->
                    notifier.addAdTask(adId, listener)
                    notifier.notifier.failedAds.appendToList(adId, ListenerFailureAction(listener, iva))
                    notifier.notifier.loadingAds.appendToList(adId, RewardedListenerAction(listener))
                }
            } ?: run {
                TaskExecutors.executeIo(NoAdFoundAction2(listener))
            }
        }
    }

}
