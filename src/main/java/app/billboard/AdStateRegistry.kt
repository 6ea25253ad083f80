/*
 * Keeps seven maps of string keys to change channels, one per ad state plus pending callbacks and
 * listeners, and on creation subscribes RemoveAdStateAction2 to the state manager's destroy queue,
 * with errors logged.
 */
package app.billboard

import observable.ChangeChannel
import observable.logErrors

class AdStateRegistry(adStateNotifier: AdStateManager) {
  val loadedAds = mutableMapOf<String, ChangeChannel<String>>()
  val loadingAds = mutableMapOf<String, ChangeChannel<String>>()
  val showingAds = mutableMapOf<String, ChangeChannel<String>>()
  val closedAds = mutableMapOf<String, ChangeChannel<String>>()
  val failedAds = mutableMapOf<String, ChangeChannel<String>>()
  val pendingCallbacks = mutableMapOf<String, ChangeChannel<String>>()
  val listeners = mutableMapOf<String, ChangeChannel<String>>()

  init {
    // Cleared on each ad's destroy.
    adStateNotifier.destroyQueueRef.logErrors(onNext = RemoveAdStateAction2(this))
  }

    companion object {
        var instance: AdStateRegistry? = null

        /**
         * Builds the shared instance on first call from the state manager's shared instance, then
         * returns that cached instance.
         */
        fun get() = instance ?: AdStateRegistry(AdStateManager.get()).also { instance = it }
    }
}
