package app.billboard

import ads.runtime.TaskExecutors
import observable.subscribe

/**
 * Holds entries keyed by ad id; an entry is dropped when the notifier reports its ad id.
 */
class AdStateListener(adStateNotifier: AdStateManager) {

    val adStates = LinkedHashMap<String, Any>()

    init {
        adStateNotifier.destroyQueueRef.subscribe {
            TaskExecutors.executeIo {
                adStates.remove(it)
            }
        }
    }
}
