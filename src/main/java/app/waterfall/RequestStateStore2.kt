/*
 * Keeps filled ads by request id. On construction, a NewAdListener is subscribed to the registry's
 * fill flow to add them.
 */
package app.waterfall

import ir.tapsell.mediation.ad.AdFillInfo
import observable.logErrors

class RequestStateStore2(val requestStateHolder: SubRequestRegistry) {
    init {
        requestStateHolder.stateStore.fillFlow.logErrors(onNext = NewAdListener(this))
    }

    val ads = mutableMapOf<String, AdFillInfo>()
}
