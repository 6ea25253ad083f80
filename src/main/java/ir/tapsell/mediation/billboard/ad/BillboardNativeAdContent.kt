/*
 * Holds the parsed fields of a billboard native ad; only adId must be present and non-null.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdContent(
    val adId: String,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val imageUrl: String?
)
