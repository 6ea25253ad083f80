/*
 * Builds one AdNetworkManager from core component services on first access and caches it. The
 * lifecycle and the registry held in their own holders are reused, or they are created and stored
 * there when absent.
 */
package app.waterfall

import ir.tapsell.clock.CoreComponentHolder

object MediatorComponentHolder {
    private var cachedInstance: AdNetworkManager? = null
    val instance: AdNetworkManager
        get() {
            if (cachedInstance == null) {
                val executorGroup = CoreComponentHolder.coreComponent.getCoreLifecycle()
                // The lifecycle is resolved before the registry, so the registry and the manager
                // share the same MediatorLifecycle instance.
                val mediatorLifecycle = MediatorLifecycleHolder.instance ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                val taskScheduler = CoreComponentHolder.coreComponent.getTaskScheduler()
                val adNetworkRegistry = AdNetworkRegistryHolder.instance ?: AdNetworkRegistry(mediatorLifecycle).also { AdNetworkRegistryHolder.instance = it }
                val sdkConfig = CoreComponentHolder.coreComponent.getSdkConfig()
                val persistentStorage = CoreComponentHolder.coreComponent.getPersistentStorage()

                cachedInstance = AdNetworkManager(
                    executorGroup,
                    mediatorLifecycle,
                    taskScheduler,
                    adNetworkRegistry,
                    sdkConfig,
                    persistentStorage
                )
            }
            // This is non-null here because the branch above assigns it on first access.
            return cachedInstance!!
        }
}
