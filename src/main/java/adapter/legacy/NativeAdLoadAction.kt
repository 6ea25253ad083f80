/*
 * Deferred task that stores a loaded native ad under its request id and then reports the load.
 */
package adapter.legacy

import ad.request.AdNetworkListener
import ad.request.MediationNativeRequest

internal class NativeAdLoadAction(
    private val adapter: NativeAdapter,
    private val requestId: String,
    private val request: MediationNativeRequest,
    private val adId: String,
    private val listener: AdNetworkListener
) : () -> Unit {

    override operator fun invoke() {
        adapter.ads[requestId] = NativeAdInfo(
            zoneId = request.zoneId,
            adId = adId
        )
        // The ad is stored first, so a fetch for this id made after this callback finds it.
        listener.onAdLoaded(requestId, emptyList())
    }
}
