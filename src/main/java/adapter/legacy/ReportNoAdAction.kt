/*
 * Fails the ad id's load with a fixed no-fill message and an empty list.
 */
package adapter.legacy

import ad.request.AdNetworkListener

internal class ReportNoAdAction(
    val listener: AdNetworkListener,
    val adId: String,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed(adId, "No ad available", emptyList())
    }
}
