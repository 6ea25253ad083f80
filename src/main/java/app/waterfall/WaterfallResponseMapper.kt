/*
 * Builds one Waterfall from a single response, resolving its network entries to configs through
 * the courier, and hands it to onFetched. The zone id comes from the constructor, not the
 * response.
 */
package app.waterfall

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseMapper(
    private val onFetched: (Waterfall) -> Unit,
    private val zoneId: String,
    private val networkCourier: NetworkCourier
) : (WaterfallResponse<*>) -> Unit {

    override fun invoke(response: WaterfallResponse<*>) {

        onFetched.invoke(
            Waterfall(
                response.waterfallId,
                zoneId,
                response.adType,
                networkCourier.getAdNetworkConfigs(response.waterfall)
            )
        )

    }

}
