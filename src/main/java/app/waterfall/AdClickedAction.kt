/*
 * Deferred task that calls onAdClicked on the wrapped AdListener when run.
 */
package app.waterfall

import listeners.AdListener

class AdClickedAction(
    private val callback: AdListener
) : Function0<Unit> {
    override fun invoke() {
        callback.onAdClicked()
    }
}
