/*
 * A task that sends a failed show's ad id and error message to the tracker's show-error send.
 */
package app.waterfall

import app.core.AdController

class AdErrorNotifier(private val ctrl: AdController, private val adId: String, private val msg: String) : () -> Unit {
    override fun invoke() {
        ctrl.eventTracker.sendShowError(adId, msg)
    }
}
