/*
 * Keeps one shared tracker that, when constructed, subscribes to the ad state manager's destroy
 * and timer streams. It routes destroy events to RemoveIdAction and timer events to
 * UpdateAdAction, passing itself as the target of both.
 */
package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player
import observable.ChangeChannel
import observable.logErrors

class AdStateTracker2(val adStateNotifier: AdStateManager) {
    /**
     * Position channels keyed by string id; the actions built in init receive this tracker, so
     * they can reach this map.
     */
    internal val handlers = mutableMapOf<String, ChangeChannel<Player.Position>>()

    init {
        adStateNotifier.destroyQueueRef.logErrors(onNext = RemoveIdAction(this))
        adStateNotifier.timerQueue.logErrors(onNext = UpdateAdAction(this))
    }

    companion object {
        var instance: AdStateTracker2? = null

        /**
         * Builds the tracker on the first call and caches it, so later calls reuse the same
         * subscriptions.
         */
        fun get() = instance ?: AdStateTracker2(AdStateManager.get()).also { instance = it }
    }
}
