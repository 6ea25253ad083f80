package app.billboard

import ad.request.AdNetworkListener

class AdCallbackReporter(
    val adIdStore: NativeAdAdapterBase,
    val reporter: AdNetworkListener,
) : BillboardEventCallback {

    override fun reportError(
        mediationRequestId: String,
        message: String,
    ) {
        reporter.onError(mediationRequestId, message, emptyList())
    }

    override fun registerAdId(
        mediationRequestId: String,
        adId: String,
    ) {
        // The id is stored before the listener is told, so lookups made from its callback find it.
        adIdStore.pendingAds[mediationRequestId] = adId
        reporter.onAdRegistered(mediationRequestId, emptyList())
    }
}
