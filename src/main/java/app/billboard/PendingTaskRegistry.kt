/*
 * Keeps lists of VideoAd per string key in one lazily created instance. RemoveEntryAction2 is
 * subscribed to the manager's destroy channel, with this registry as its store, so entries can be
 * dropped when an ad is destroyed.
 */
package app.billboard

import observable.logErrors

class PendingTaskRegistry(
    adStateNotifier: AdStateManager
) {

    val pendingTasks =
        LinkedHashMap<String, MutableList<VideoAd>>()

    init {
        adStateNotifier
            .destroyQueueRef
            .logErrors(
                onNext = RemoveEntryAction2(
                    store = this
                )
            )
    }

    companion object {
        var instance: PendingTaskRegistry? = null

        fun get() = instance ?: PendingTaskRegistry(AdStateManager.get()).also { instance = it }
    }
}
