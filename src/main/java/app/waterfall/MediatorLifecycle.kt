package app.waterfall

import app.util.OnceRunner

/**
 * Ready once the enabled ad networks of this run are known (AdNetworkManager marks it); work
 * queued with lifecycle.whenInitialized waits until then.
 */
class MediatorLifecycle {
    val lifecycle = OnceRunner()
}
