/*
 * Fixed facts about one ad request, set at registration and passed into its RequestResult.
 */
package app.waterfall

import ir.tapsell.mediation.ConnectionType
import adtype.AdRequestCallback

data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdRequestCallback,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
