/*
 * Reports a native ad impression failure to the listener registered for one request id, after
 * checking that the legacy adapter component exists.
 */
package adapter.legacy

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellException
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.CoreLogTags

class NativeAdImpressionFailureNotifier(
    private val requestId: String,
    private val message: String?
) : () -> Unit {

    override operator fun invoke() {
        val component = MediationRegistry.getComponentByClass(LegacyAdapterComponent::class.java)
        // Without the component, the failure is only logged and no listener is told.
        if (component == null) {
            Log.e(
                CoreLogTags.tapsellTag,
                "Unable to notify native ad impression failure.",
                TapsellException(
                    "Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell " +
                            "initialization has failed."
                )
            )
            return
        }
        // Creates and stores the shared notifier on first use.
        val listenerNotifier = ListenerNotifierHolder.instance
            ?: ListenerNotifier().also { ListenerNotifierHolder.instance = it }
        // A null message becomes an empty string, and an id with no registered listener is
        // ignored.
        listenerNotifier.listeners[requestId]?.onAdFailed(message ?: "")
    }
}
