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

/**
 * The billboard event API; base URL from the billboard config key `eventApiBaseUrl`.
 */
interface EventApi {
    /** A chunk of stored ad events (impression, click, closure, failure). */
    @POST("api/v1/billboard/events")
    suspend fun sendEvents(@Body events: List<Event>): Response<ResponseBody>

    /** Calls one of the ad's server-given callback URLs. */
    @GET
    suspend fun sendCallback(@Url url: String): Response<ResponseBody>

    /** A chunk of stored callback reports. */
    @POST("api/v1/billboard/callback-reports")
    fun send(@Body reports: List<UrlCallbackReport>): Call<ResponseBody>
}
