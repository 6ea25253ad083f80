/*
 * Keeps one change channel per ad id. A show event for an id emits on its channel, and a destroy
 * event drops the channel. observe creates a missing channel before subscribing, and show events
 * for ids without a channel are ignored.
 */
package app.billboard

import observable.ChangeChannel
import observable.logErrors

class AdStateTracker(
    adStateNotifier: AdStateManager,
) {
    val states = mutableMapOf<String, ChangeChannel<Unit>>()

    init {
        adStateNotifier.destroyQueueRef.logErrors { states.remove(it) }
        adStateNotifier.adShowQueue.logErrors { states[it]?.emit(Unit) }
    }

    fun observe(adId: String, action: (Unit) -> Unit) {
        states.getOrPut(adId) { ChangeChannel() }.logErrors(onNext = action)
    }

    companion object {
        var instance: AdStateTracker? = null

        /**
         * Lazily creates the shared tracker on the shared AdStateManager; later calls return the
         * same object.
         */
        fun get() = instance ?: AdStateTracker(AdStateManager.get()).also { instance = it }
    }
}
