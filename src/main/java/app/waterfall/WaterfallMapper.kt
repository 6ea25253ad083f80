/*
 * Turns waterfall responses keyed by zone id into Waterfall objects, resolving each response's
 * network list to configs through the courier. The whole resulting map is then passed to the
 * default-waterfalls handler.
 */
package app.waterfall

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(
    private val onLoaded: DefaultWaterfallsHandler,
    private val waterfallMapperSource: NetworkCourier
) : (Map<String, WaterfallResponse<*>>) -> Unit {

    override fun invoke(response: Map<String, WaterfallResponse<*>>) {
        onLoaded(
            response.mapValues {
                Waterfall(
                    it.value.waterfallId,
                    it.key,
                    it.value.adType,
                    waterfallMapperSource.getAdNetworkConfigs(it.value.waterfall)
                )
            }
        )

    }

}
