/*
 * The default fill state of each network in a waterfall, with no error message and a fill response
 * built from the network name alone.
 */
package app.waterfall

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

object IdleState : FillState {
    override val errorMessage: String?
        get() = null

    override fun createFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(name.name)
    }
}
