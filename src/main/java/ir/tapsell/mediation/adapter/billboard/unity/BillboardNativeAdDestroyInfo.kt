package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonClass

/**
 * Class used to parse information identifying a native ad to destroy.
 **/
@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String
)
