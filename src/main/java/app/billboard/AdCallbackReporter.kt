/*
 * Relays billboard mediation results to the network listener, always passing an empty list.
 */
package app.billboard

import ad.request.AdNetworkListener

class AdCallbackReporter(
    val adIdStore: NativeAdAdapterBase,
    val reporter: AdNetworkListener,
) : BillboardEventCallback {

    override fun onMediationFailed(
        mediationRequestId: String,
        message: String,
    ) {
        reporter.onAdFailed(mediationRequestId, message, emptyList())
    }

    override fun onMediationAdReady(
        mediationRequestId: String,
        adId: String,
    ) {
        // Stored before notifying, so the mapping exists once onAdLoaded runs; a repeated request
        // id overwrites the old ad id.
        adIdStore.pendingAds[mediationRequestId] = adId
        reporter.onAdLoaded(mediationRequestId, emptyList())
    }
}
