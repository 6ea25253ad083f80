package ads.runtime

import observable.BehaviorSubject
import reactive.subscribe

class ReadyStateHolder : AdStateNotifier {

    private val state = BehaviorSubject<Boolean>()

    /**
     * Observers receive no value, only a notification on each emission.
     */
    override fun observe(onUpdate: () -> Unit) {
        state.subscribe(onNext = BooleanCallbackAdapter(onUpdate))
    }

    override fun markReady() {
        state.setValue(true)
    }
}
