package app.billboard

import observable.logErrors

class AdStateTracker2(val adStateNotifier: AdStateManager) {
    val handlers = mutableMapOf<String, AdStateFlowManager2.AdStateActions2>()

    /**
     * Subscribes to both queues once, for this tracker's whole lifetime.
     */
    init {
        adStateNotifier.destroyQueueRef.logErrors(onNext = RemoveIdAction(this))
        adStateNotifier.timerQueue.logErrors(onNext = UpdateAdAction(this))
    }
}
