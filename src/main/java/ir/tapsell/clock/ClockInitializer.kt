package ir.tapsell.clock

import android.content.Context
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import k1.ClockProvider
import m1.CoreComponent
import app.sdk.SdkRegistry
import p1.Initializer

class ClockInitializer : Initializer() {

    private var sessionComponent: ClockProvider? = null

    /**
     * Throws when the core component is not registered yet, so clock setup never runs without it.
     */
    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val sdkRegistry = SdkRegistry
        val coreComponent =
            sdkRegistry.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        // This must be set before any clock is provided, because ClockComponent reads the HTTP
        // config from this holder.
        CoreComponentHolder.coreComponent = coreComponent
        sessionComponent = ClockComponent()
        // Registered under the name "Session" against the ClockProvider interface.
        sdkRegistry.registerComponent("Session", ClockProvider::class.java, sessionComponent!!)
    }

    override fun postInitialize(context: Context) {}

}
