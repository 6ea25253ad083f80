/*
 * Carries one native ad's content; adId is required, while the text and image fields may be null.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdContent(
    val adId: String,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val imageUrl: String?
)
