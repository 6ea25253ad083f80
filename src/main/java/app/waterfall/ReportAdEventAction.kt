/*
 * Forwards a fixed event name and data string to the owner's event tracker report when invoked.
 */
package app.waterfall

import app.core.AdController

internal class ReportAdEventAction(
    private val owner: AdController,
    private val eventName: String,
    private val data: String
) : () -> Unit {

    override fun invoke() {
        owner.eventTracker.report(eventName, data)
    }

}
