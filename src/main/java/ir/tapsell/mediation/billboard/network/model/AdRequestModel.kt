/*
 * Request body that pairs an AdRequest with the app id and device info, read and written under the
 * JSON keys request, appId and deviceInfo.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

@JsonClass(generateAdapter = true)
data class AdRequestModel(
    @Json(name = "request")
    val request: AdRequest,
    @Json(name = "appId")
    val appId: String,
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfoModel,
)
