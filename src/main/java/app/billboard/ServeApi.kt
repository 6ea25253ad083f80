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

/**
 * The billboard serve API; base URL from the billboard config key `serveApiBaseUrl`.
 */
interface ServeApi {
    /** The billboard config of the app, an untyped map merged into BillboardConfigStorage. */
    @GET("api/v1/billboard/config/{appId}")
    suspend fun fetchBillboardConfig(@Path("appId") applicationId: String): Response<Map<String, Any>>

    /** One ad for the request's type and zone. */
    @POST("api/v1/billboard/ad")
    fun requestAd(@Body body: AdRequestModel): Call<AdResponseModel>

    /** [count] ads for the request's type and zone. */
    @POST("api/v1/billboard/ads")
    fun requestAds(@Query("count") count: Int, @Body body: AdRequestModel): Call<List<AdResponseModel>>
}
