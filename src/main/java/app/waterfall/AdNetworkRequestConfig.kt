package app.waterfall

import ir.tapsell.mediation.adnetwork.model.AdNetwork

/**
 * Configs for [AdNetwork] specific ad requests.
 */
internal data class AdNetworkRequestConfig(val adNetwork: AdNetwork, val ids: List<String>)
