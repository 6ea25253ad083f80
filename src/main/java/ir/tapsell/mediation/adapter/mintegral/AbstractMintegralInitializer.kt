/*
 * Ties the Mintegral ad network into the mediation adapter framework by fixing its network name
 * and component type, building its component, and starting the Mintegral SDK from the configured
 * app id. Subclasses differ only in the registry they supply through createAdapterRegistry.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import core.CoreComponent

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

import app.adapter.AdapterRegistry

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback

import app.core.AdController

import ads.runtime.TaskExecutors

abstract class AbstractMintegralInitializer : AdapterInitializer<MintegralComponent>() {
    final override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Mintegral

    final override val componentType: Class<MintegralComponent>
        get() = MintegralComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: AdController
    ): MintegralComponent {
        // Building the component also overwrites the shared core held in MintegralCoreHolder, so
        // code that reads that holder sees a core only after this method has run.
        MintegralCoreHolder.core = core
        return MintegralComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdapterCallback
    ) {
        val appId = config.id
        // A null id fails at once on the calling thread, and the SDK is never touched.
        if (appId != null) {
            // SDK start runs on the io executor, not on the calling thread; success or failure
            // reaches the listener only through InitStatusListener.
            TaskExecutors.executeIo {
                MBridgeSDKFactory.getMBridgeSDK().apply {
                    // The SDK instance builds its own configuration map from the app id and
                    // config.key, and the SDK receives that map with the context and a listener
                    // wrapping the caller's callback.
                    this.init(
                        this.getMBConfigurationMap(appId, config.key),
                        context,
                        InitStatusListener(listener, this@AbstractMintegralInitializer)
                    )
                }
            }
        } else {
            listener.onFailure("AppId not provided.")
        }
    }

    /**
     * Each concrete initializer supplies the registry it uses.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry
}
