package adapter.legacy

import app.adapter.AdapterListener

/**
 * Show callbacks of the native ads Unity displays, by request id; the Unity events reach them here.
 */
internal class ListenerNotifier {
    val listeners = mutableMapOf<String, AdapterListener.Native>()
}

internal object ListenerNotifierHolder {
    var instance: ListenerNotifier? = null
}

internal object UnityCommunicatorHolder {
    var instance: LegacyNativeUnityCommunicator? = null
}
