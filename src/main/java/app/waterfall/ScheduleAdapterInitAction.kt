/*
 * Defers one adapter's initialization by passing an AdapterInitAction to the mediator lifecycle's
 * runWhenReady. That action does nothing unless the run's enabled network list holds its network.
 */
package app.waterfall

import android.content.Context
import app.core.AdController
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer

internal class ScheduleAdapterInitAction(
    private val owner: AdController,
    private val adapterInitializer: AdapterInitializer,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        owner.mediatorLifecycle.lifecycle.runWhenReady(AdapterInitAction(owner, adapterInitializer, context))
    }

}
