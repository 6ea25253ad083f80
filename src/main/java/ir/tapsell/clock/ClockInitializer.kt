/*
 * During pre-initialization, fetches the core component from the registry and stores it for
 * ClockComponent. It then registers a new ClockComponent as the ClockProvider; postInitialize does
 * nothing.
 */
package ir.tapsell.clock

import android.content.Context
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import core.CoreComponent
import ads.runtime.MediationRegistry
import initializer.ComponentInitializer

class ClockInitializer : ComponentInitializer() {

    private var sessionComponent: ClockProvider? = null

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val sdkRegistry = MediationRegistry
        val coreComponent =
            sdkRegistry.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        // Must happen before any provideClock call, which reads this lateinit field.
        CoreComponentHolder.coreComponent = coreComponent
        sessionComponent = ClockComponent()
        // Registered under the name "Clock" against the ClockProvider interface.
        sdkRegistry.registerComponent("Clock", ClockProvider::class.java, sessionComponent!!)
    }

    override fun postInitialize(context: Context) {}

}
