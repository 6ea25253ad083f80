package app.waterfall

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Configs for [AdNetwork.Name] specific ad requests.
 */
internal data class AdNetworkRequestConfig(val adNetwork: AdNetwork.Name, val ids: List<String>)
