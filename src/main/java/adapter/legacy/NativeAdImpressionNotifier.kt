/*
 * Reports a native ad impression to the listener registered for one request id, once the legacy
 * adapter component is confirmed to be registered.
 */
package adapter.legacy

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellException
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.CoreLogTags

class NativeAdImpressionNotifier(private val requestId: String) : () -> Unit {

    override operator fun invoke() {
        val component = MediationRegistry.getComponentByClass(LegacyAdapterComponent::class.java)
        // If the component is missing, the impression is logged as an error and not delivered.
        if (component == null) {
            Log.e(
                CoreLogTags.tapsellTag,
                "Unable to notify native ad impression.",
                TapsellException(
                    "Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell " +
                            "initialization has failed."
                )
            )
            return
        }
        // Creates the shared notifier on first use. An id with no listener then produces no
        // callback.
        val listenerNotifier = ListenerNotifierHolder.instance
            ?: ListenerNotifier().also { ListenerNotifierHolder.instance = it }
        listenerNotifier.listeners[requestId]?.onAdImpression()
    }
}
