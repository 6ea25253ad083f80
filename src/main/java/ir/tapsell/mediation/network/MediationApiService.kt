package ir.tapsell.mediation.network

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The mediation's server calls, on the SDK config's apiBaseUrl. Paths have no leading slash, so
 * they resolve against the base URL's own path. appId is the mediation app key from the manifest.
 */
interface MediationApiService {
    /** The app's enabled ad networks: {"adNets":[{name, appKey, appId?, timeout?}]}. */
    @GET("api/v1/ad-networks/{appId}")
    suspend fun getEnabledNetworks(@Path("appId") appId: String): Response<AdNetworksConfigResponse>

    /** Default waterfalls of all the app's zones, keyed by zone id. */
    @POST("api/v1/waterfalls/{appId}")
    fun getDefaultWaterfall(
        @Path("appId") appId: String,
        @Body body: WaterfallRequest,
    ): Call<Map<String, WaterfallResponse<RawAdNetworkAdConfig>>>

    /** The waterfall of one zone, for one request. */
    @POST("api/v1/waterfalls/{appId}/{zoneId}")
    fun getZoneWaterfall(
        @Path("appId") appId: String,
        @Path("zoneId") zoneId: String,
        @Header("request-id") requestId: String,
        @Body body: WaterfallRequest,
    ): Call<WaterfallResponse<RawAdNetworkAdConfig>>

    /** A chunk of reports, with the device's time settings as headers. */
    @POST("api/v1/reports/{appId}")
    fun sendReports(
        @Path("appId") appId: String,
        @Header("device-time") time: Long,
        @Header("device-timezone") timezone: String,
        @Header("auto-time") isAutoTime: Boolean,
        @Header("auto-timezone") isAutoZone: Boolean,
        @Body reports: List<@JvmSuppressWildcards Report>,
    ): Call<ResponseBody>
}
