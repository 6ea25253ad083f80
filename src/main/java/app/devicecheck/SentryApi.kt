/*
 * Posts a crash-report envelope body to a full URL given on each call, not to a fixed path.
 */
package app.devicecheck

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SentryApi {
    @POST
    suspend fun sendEnvelope(@Url path: String, @Body body: RequestBody): Response<ResponseBody>
}
