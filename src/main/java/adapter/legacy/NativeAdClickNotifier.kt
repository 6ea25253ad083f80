/*
 * Handles a native ad click for one request id. It first checks that the legacy adapter component
 * is registered. Then it tells the listener registered for that id and asks the SDK to record the
 * click on the compute executor.
 */
package adapter.legacy

import android.util.Log
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.core.internal.TapsellException
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.CoreLogTags
import ads.runtime.TaskExecutors
import adtype.AdRequestCallback

class NativeAdClickNotifier(private val requestId: String) : () -> Unit {

    override operator fun invoke() {
        val component = MediationRegistry.getComponentByClass(LegacyAdapterComponent::class.java)
        // Without the component, the click is logged and dropped, and neither the listener nor the
        // SDK is notified.
        if (component == null) {
            Log.e(
                CoreLogTags.tapsellTag,
                "Unable to notify native ad click.",
                TapsellException(
                    "Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell " +
                            "initialization has failed."
                )
            )
            return
        }
        // Creates and stores the shared notifier if none exists yet, so the listener lookup below
        // always has a notifier.
        val listenerNotifier = ListenerNotifierHolder.instance
            ?: ListenerNotifier().also { ListenerNotifierHolder.instance = it }
        // An id with no registered listener is skipped, but the SDK click below still runs.
        listenerNotifier.listeners[requestId]?.onAdClicked()
        val adapter = NativeAdapterHolder.getInstance()
        // Throws AdNotFoundException when the adapter has no stored ad for the id, after the
        // listener has already been told of the click.
        adapter.ads[requestId]?.let {
            TaskExecutors.executeCompute(NativeAdClickAction(adapter, it))
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdRequestCallback.NATIVE, requestId)
    }
}
