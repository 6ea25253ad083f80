package app.billboard

import ad.request.AdNetworkListener

internal class BillboardEventListener(
        private val adManager: InterstitialAdapter,
    private val eventReporter: AdNetworkListener,
) : BillboardEventCallback {

    override fun onError(
        mediationRequestId: String,
        message: String
    ) {
        eventReporter.onFailed(mediationRequestId, message, emptyList())
    }

    override fun onLoaded(
        mediationRequestId: String,
        adId: String
    ) {
        // The ad id is stored before the load is reported, so code reacting to onLoaded can
        // already find it.
        adManager.adIds[mediationRequestId] = adId
        eventReporter.onLoaded(mediationRequestId, emptyList())
    }
}
