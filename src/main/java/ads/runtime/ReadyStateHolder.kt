/*
 * Holds a Boolean state subject: setCallback subscribes a callback to its emissions, and
 * clearCallback emits true.
 */
package ads.runtime

import observable.BehaviorSubject
import observable.logErrors

class ReadyStateHolder : ResultCallbackHolder {

    private val state = BehaviorSubject<Boolean>()

    override fun setCallback(onUpdate: () -> Unit) {
        state.logErrors(onNext = BooleanCallbackAdapter(onUpdate))
    }

    override fun clearCallback() {
        state.value = true
    }
}
