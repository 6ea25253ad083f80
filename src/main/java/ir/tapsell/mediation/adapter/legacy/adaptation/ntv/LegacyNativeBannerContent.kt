package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass

/**
 * A legacy native banner's content, sent to Unity inside NativeShowInfo.
 */
@JsonClass(generateAdapter = true)
internal data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?,
)
