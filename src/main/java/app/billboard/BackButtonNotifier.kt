package app.billboard

import observable.logErrors

/**
 * The device back button's listeners per ad id (DeviceBackButtonElement adds them, the full-screen
 * activity calls them); an ad's listeners are dropped when it is destroyed.
 */
class BackButtonNotifier(adStateNotifier: AdStateManager) {
    val callbacks = LinkedHashMap<String, MutableList<() -> Unit>>()

    init {
        adStateNotifier.destroyQueueRef.logErrors(onNext = RemoveKeyAction(this))
    }

    companion object {
        var instance: BackButtonNotifier? = null

        fun get() = instance ?: BackButtonNotifier(AdStateManager.get()).also { instance = it }
    }
}
