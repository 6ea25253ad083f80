/*
 * Declares the Retrofit calls to the serve API. The two ad requests return Calls that the caller
 * must enqueue or execute, while the config fetch suspends and returns the raw JSON as a map.
 */
package app.billboard

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Serve API (base URL: config `serveApiBaseUrl`): one ad, n ads, and the network's config. */
interface ServeApi {
    @POST("api/v1/billboard/ad")
    fun requestAd(@Body body: AdRequestModel): Call<AdResponseModel>

    /**
     * count goes in the query string, beside the same request body that the single-ad call sends.
     */
    @POST("api/v1/billboard/ads")
    fun requestAds(@Query("count") count: Int, @Body body: AdRequestModel): Call<List<AdResponseModel>>

    /**
     * appId fills the path segment, and values come back untyped.
     */
    @GET("api/v1/billboard/config/{appId}")
    suspend fun fetchBillboardConfig(@Path("appId") appId: String): Response<Map<String, Any?>>
}
