/*
 * Lazily builds one NativeAdapter. It reuses the shared listener notifier and Unity communicator,
 * or creates and stores them if they are absent.
 */
package adapter.legacy

internal object NativeAdapterHolder {

    @JvmStatic
    fun getInstance(): NativeAdapter {
        return instance ?: run {
            val listenerNotifier = ListenerNotifierHolder.instance
                ?: ListenerNotifier().also { ListenerNotifierHolder.instance = it }
            // These dependencies come from ComponentHolder, which must already hold the mediator
            // and core components on the first call.
            val unityCommunicator = UnityCommunicatorHolder.instance
                ?: LegacyNativeUnityCommunicator(
                    ComponentHolder.mediatorComponent.unityGateway,
                    ComponentHolder.coreComponent.moshiAdapters
                ).also { UnityCommunicatorHolder.instance = it }
            val newNative = NativeAdapter(
                listenerNotifier = listenerNotifier,
                unityCommunicator = unityCommunicator,
                context = ComponentHolder.coreComponent.context
            )
            // Stored so that later calls, such as the click notifier's, get the same adapter and
            // its ads map.
            instance = newNative
            newNative
        }
    }

    private var instance: NativeAdapter? = null
}
