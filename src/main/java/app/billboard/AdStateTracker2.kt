package app.billboard

import observable.lookInto

internal class AdStateTracker2(val adStateNotifier: AdStateManager) {
    val handlers = mutableMapOf<String, AdStateFlowManager2.AdStateActions2>()

    /**
     * Subscribes to both queues once, for this tracker's whole lifetime.
     */
    init {
        adStateNotifier.destroyQueueRef.lookInto(todo = RemoveIdAction(this))
        adStateNotifier.timerQueue.lookInto(todo = UpdateAdAction(this))
    }
}
