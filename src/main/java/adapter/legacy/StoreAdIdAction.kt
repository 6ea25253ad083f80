/*
 * With a non-null SDK ad id, stores the zone and ad id under the request id and reports the load;
 * otherwise fails that request id.
 */
package adapter.legacy

import ad.request.AdNetworkListener

internal class StoreAdIdAction(
    val adId: String?,
    val adStore: FullScreenAdController,
    val listener: AdNetworkListener,
    val id: String,
    val zoneId: String,
) : () -> Unit {

    override fun invoke() {
        if (adId != null) {
            adStore.ads[id] = FullScreenAdInfo(zoneId, adId)
            listener.onAdLoaded(id, emptyList())
        } else {
            listener.onAdFailed(id, "Ad id is null", emptyList())
        }
    }
}
