package app.billboard

import ads.runtime.TaskExecutors
import observable.logErrors
import ad.request.BannerSize

/**
 * Holds entries keyed by ad id; an entry is dropped when the notifier reports its ad id.
 */
class AdStateListener(adStateNotifier: AdStateManager) {

    val adStates = LinkedHashMap<String, BannerSize>()

    init {
        adStateNotifier.destroyQueueRef.logErrors {
            TaskExecutors.executeIo {
                adStates.remove(it)
            }
        }
    }

    companion object {
        var instance: AdStateListener? = null
    }
}
