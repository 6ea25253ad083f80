/*
 * Pairs a mediation ad id with its native ad content; both are required.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdShowInfo(
    val mediationAdId: String,
    val content: BillboardNativeAdContent
)
