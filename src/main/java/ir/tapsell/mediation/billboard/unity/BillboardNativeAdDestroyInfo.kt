/*
 * Moshi-serializable pair holding a mediation ad id and a billboard ad id; both fields are
 * required.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(
  val mediationAdId: String,
  val billboardAdId: String
)
