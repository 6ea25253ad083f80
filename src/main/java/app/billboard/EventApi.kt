package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** Event API (base URL: config `eventApiBaseUrl`): ad events, the ad's callback URLs, and their reports. */
interface EventApi {
    @POST("api/v1/billboard/events")
    suspend fun sendEvents(@Body events: List<@JvmSuppressWildcards Event>): Response<Unit>

    @GET
    suspend fun sendCallback(@Url url: String): Response<Unit>

    @POST("api/v1/billboard/callback-reports")
    fun send(@Body reports: List<UrlCallbackReport>): Call<ResponseBody>
}
