package adapter.legacy

import ad.request.AdNetworkListener

internal class ReportFailureAction(
    val listener: AdNetworkListener,
    val adId: String,
    val message: String,
) : () -> Unit {

    override fun invoke() {
        // Passes the caller's message through unchanged, with an empty sub-network list.
        listener.onAdFailed(adId, message, emptyList())
    }
}
