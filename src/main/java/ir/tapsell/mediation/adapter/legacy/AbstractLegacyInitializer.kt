/*
 * Base initializer for the Legacy ad network. It starts the Tapsell SDK with the configured key,
 * then reports a subclass-built AdapterRegistry to the callback. When building the adapter
 * component, it first stores the core and mediator in the shared ComponentHolder. The network name
 * and component type are fixed, so subclasses supply only the registry contents.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.sdk.Tapsell
import app.core.AdController
import session.SessionComponent
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback
import core.CoreComponent
import adapter.legacy.ComponentHolder
import adapter.legacy.LegacyAdapterComponent
import adapter.legacy.LegacyComponentImpl
import app.adapter.AdapterRegistry

abstract class AbstractLegacyInitializer: AdapterInitializer<LegacyAdapterComponent>() {
    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy

    final override val componentType: Class<LegacyAdapterComponent> = LegacyAdapterComponent::class.java

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig, listener: AdapterCallback
    ) {
        // Without an Application, for example when applicationContext is some other Context type,
        // the SDK is not started and the callback gets onFailure instead.
        val app = context.applicationContext as? Application
        if (app != null) {
            // Initialize adNetwork sdk
            Tapsell.initialize(app, config.key)
            // The adapter has been initialized so return a new instance of the adapter registry
            listener.onSuccess(createAdapterRegistry())
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }

    /**
     * Throws ComponentNotAvailableException when no SessionComponent is registered, before
     * ComponentHolder is touched, so a failed build leaves the holder's earlier values in place.
     */
    @Throws(ComponentNotAvailableException::class)
    final override fun buildComponent(
        core: CoreComponent,
        mediator: AdController
    ): LegacyAdapterComponent {
        // The session component must be available
        MediationRegistry.getComponentByClass(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Session")

        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator

        return LegacyComponentImpl()
    }

    abstract fun createAdapterRegistry() : AdapterRegistry
}
