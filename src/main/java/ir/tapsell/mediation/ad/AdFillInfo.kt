package ir.tapsell.mediation.ad

import J2.Time
import com.squareup.moshi.JsonClass
import P2.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import m2.AdType

/**
 * subNetwork is the only nullable field. The adapter throws if any other property is absent or
 * null.
 */
@JsonClass(generateAdapter = true)
internal data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: NetworkType,
    val options: AdOptions
)
