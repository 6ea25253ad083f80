package app.billboard

import ad.adapter.Callbacks
import ads.runtime.TaskExecutors
import android.widget.FrameLayout

class ShowLoadedAdAction(
        private val adManager: RewardedAdapter,
    private val adId: String,
    private val listener: Callbacks.Rewarded
) : () -> Unit {

    override fun invoke() {
        adManager.showAd.apply {
            // Removing from the cache lets an ad be shown once; a missing id reports an error
            // instead.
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
                    addTask(notifier.stateNotifier.failedAds, adId, ListenerFailureAction(listener))
                    addTask(notifier.stateNotifier.loadingAds, adId, RewardedListenerAction(listener))
                }
            } ?: run {
                // The error reaches the listener through the IO executor, not on the calling
                // thread.
                TaskExecutors.executeIo(MissingAdErrorAction(listener))
            }
        }
    }

}
