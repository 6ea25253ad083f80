/*
 * Describes one filled ad request: its ids, ad type, network and optional sub-network, response
 * latency, connection type and options. Moshi handles it through a generated adapter, and only
 * subNetwork may be null.
 */
package ir.tapsell.mediation.ad

import app.util.Duration
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import adtype.AdRequestCallback

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdRequestCallback,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Duration,
    val connectionType: ConnectionType,
    val options: AdOptions
)
