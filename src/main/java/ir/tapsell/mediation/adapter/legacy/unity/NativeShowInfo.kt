package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

/**
 * Internal class, used for interop with Unity
 */
@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
