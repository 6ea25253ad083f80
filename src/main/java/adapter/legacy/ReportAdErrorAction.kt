/*
 * Reports a load failure for the ad id with an empty list; a null message is sent as an empty
 * string.
 */
package adapter.legacy

import ad.request.AdNetworkListener

internal class ReportAdErrorAction(
    val adStore: FullScreenAdController,
    val listener: AdNetworkListener,
    val adId: String,
    val message: String?,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed(adId, message ?: "", emptyList())
    }
}
