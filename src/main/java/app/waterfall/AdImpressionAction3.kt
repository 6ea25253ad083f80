/*
 * Deferred task that calls onAdImpression on the wrapped AdListener when invoked.
 */
package app.waterfall

import listeners.AdListener

class AdImpressionAction3(
    private val callback: AdListener
) : Function0<Unit> {
    override fun invoke() {
        callback.onAdImpression()
    }
}
