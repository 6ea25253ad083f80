/*
 * Fails the ad id's load with a fixed connection-error message and an empty list.
 */
package adapter.legacy

import ad.request.AdNetworkListener

internal class ReportNoConnectionAction(
    val listener: AdNetworkListener,
    val adId: String,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed(adId, "No connection.", emptyList())
    }
}
