/*
 * Registers an ad network's adapter component with the mediation runtime, then starts that
 * network's initialization once mediation is ready. preInitialize finds the core and mediator
 * components, builds the typed component, runs the hook, marks the network as loaded and registers
 * the component. postInitialize waits for the mediator lifecycle, finds the matching network
 * config and calls initialize with a timed callback. The callback keeps only the first outcome
 * (success, failure or timeout), writes it into the mediator's ad-network registry, removes the
 * network from pending and notifies listeners. preInitialize must finish first, since
 * postInitialize and the callback read mediatorComponent.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import app.adapter.AdapterRegistry
import android.content.Context
import ads.runtime.TaskExecutors
import ads.runtime.MediationRegistry
import app.util.Duration
import core.CoreComponent
import initializer.ComponentInitializer
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.Logger2
import app.core.AdController

abstract class AdapterInitializer<T : MediationAdapter> : ComponentInitializer() {
    /**
     * Assigned only in preInitialize; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: T
    /**
     * Also set in preInitialize, and read later by postInitialize and by the callback through its
     * initializer.
     */
    lateinit var mediatorComponent: AdController
    abstract val adNetwork: AdNetwork.Name
    abstract val componentType: Class<T>

    @Throws(ComponentNotAvailableException::class)
    final override fun preInitialize(context: Context) {
        val sdkRegistry = MediationRegistry
        // A missing core or mediator component throws before anything is built, added to
        // loadedAdNetworks or registered, so a failed call leaves no partial registration.
        val coreComponent = sdkRegistry.getComponent(CoreComponent::class.java) ?:
        throw ComponentNotAvailableException("Core")
        mediatorComponent = sdkRegistry.getComponent(AdController::class.java) ?:
        throw ComponentNotAvailableException("Mediator")
        component = buildComponent(coreComponent, mediatorComponent)
        // The hook runs after component is assigned but before the network is recorded and
        // registered, so it can use component but is not yet visible to other lookups.
        customPreInitialize()
        AdNetworkDescriptors.loadedAdNetworks.add(adNetwork)
        sdkRegistry.registerComponent(adNetwork.name, componentType, component)
    }

    /**
     * Called from preInitialize once the component has been built.
     */
    open fun customPreInitialize() {
    }

    /**
     * Initializes the ad network and reports the outcome through initCallback.
     */
    abstract fun initialize(context: Context, config: AdNetworkConfig, initCallback: AdapterCallback)

    /**
     * Reports the outcome of an adapter initialization only once;
     * fails it if no outcome arrives before the timeout.
     */
    abstract class InitCallback(timeout: Duration) : AdapterCallback {
        // Guarded by synchronized(this): the first outcome clears it, and every later call,
        // including the scheduled timeout, returns early.
        private var pending = true

        init {
            // The timer starts when the callback is constructed, just before initialize is called.
            // If no outcome arrives in time, onFailure runs; if one already arrived, the pending
            // check turns this into a no-op.
            TaskExecutors.scheduleIo(timeout) { onFailure("Tapsell timeout") }
        }

        final override fun onSuccess(registry: AdapterRegistry) {
            // Only the check and clear are locked; the single caller that wins then updates the
            // registry outside the lock.
            synchronized(this) {
                if (!pending)
                    return
                pending = false
            }
            // Reaches the initializer through TimeoutInitCallback, the type postInitialize
            // constructs.
            val adapterTimestamps = (this as TimeoutInitCallback).initializer
            Logger2.info("Mediator", "Adapter", "New adNetwork was successfully initialized",
                    "AdNetwork" to registry.adNetwork,
                    "Types" to registry.map.map { it.key }
            )
            val adapterProvider = adapterTimestamps.mediatorComponent.adNetworkRegistry
            // Stores the adapters as a list under the network, replacing any earlier entry; the
            // keys are only logged.
            adapterProvider.initializedAdapters[registry.adNetwork] = registry.map.values.toList()
            // Pending is removed before notifying, so listeners see the final state.
            adapterProvider.pendingAdNetworks.remove(registry.adNetwork)
            adapterProvider.notifyStateChanged()
        }

        final override fun onFailure(message: String) {
            synchronized(this) {
                if (!pending)
                    return
                pending = false
            }
            val adapterTimestamps = (this as TimeoutInitCallback).initializer
            Logger2.errorRecord().setMessage("Initialization of an adNetwork has failed")
                    .addTags("Mediator", "Adapter", "Initialization")
                    .putData("AdNetwork", adapterTimestamps.adNetwork)
                    .putData("Message", message)
                    .emit()
            val adapterProvider = adapterTimestamps.mediatorComponent.adNetworkRegistry
            val adNetwork = adapterTimestamps.adNetwork
            // The failure message is keyed by the network, and the network then leaves pending
            // exactly as on success.
            adapterProvider.failedAdNetworks[adNetwork] = message
            adapterProvider.pendingAdNetworks.remove(adNetwork)
            adapterProvider.notifyStateChanged()
        }
    }

    /**
     * Called only from preInitialize after both components are found; an exception thrown here
     * propagates out of preInitialize before registration.
     */
    @Throws(ComponentNotAvailableException::class)
    abstract fun buildComponent(coreComponent: CoreComponent, mediatorComponent: AdController): T

    final override fun postInitialize(context: Context) {
        // If no configured network matches this adapter's name, initialize is never called and no
        // callback or timeout is created.
        mediatorComponent.mediatorLifecycle.lifecycle.whenInitialized {
            mediatorComponent.adNetworkManager.adNetworks
                    .firstOrNull { it.name == adNetwork }?.let {
                        Logger2.debug("Mediator", "Adapter", "Initialization",
                                "Requesting for adNetwork adapter initialization.",
                                "AdNetwork" to adNetwork)
                        // Each request gets a new callback whose timeout comes from the config,
                        // one minute unless the JSON set it.
                        initialize(context, it, TimeoutInitCallback(this, it.timeout))
                    }
        }
    }
}
