/*
 * Replaces HTTP responses with JSON read from app assets when the called Retrofit method carries a
 * MockResponse annotation with a non-blank assetsName. The real request is still sent first. When
 * a mock applies, that response is closed and a new HTTP/1.1 response is built from the
 * annotation's code, the message "MOCK" and the asset text as an application/json body. Requests
 * without an Invocation tag or the annotation get the real response unchanged.
 */
package ads.runtime

import android.content.Context
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

class MockResponseInterceptor(
    private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val req = chain.request()
        val mockResponse = req.tag(Invocation::class.java)
            ?.let {
                val method = it.method()
                if (method.isAnnotationPresent(MockResponse::class.java))
                    method.getAnnotation(MockResponse::class.java) ?: req.tag(MockResponse::class.java)
                else
                    null
            }


        return mockResponse
            ?.let {
                // A blank asset name turns off mocking for that call.
                if (it.assetsName.isNullOrBlank())
                    null
                else
                    it
            }
            ?.let {
                originalResponse.close()
                val inputStream = context.assets
                    .open(it.assetsName)
                val json = inputStream
                    .bufferedReader()
                    .use { reader -> reader.readText() }
                    .toResponseBody("application/json".toMediaType())
                Response.Builder()
                    .request(req)
                    .protocol(Protocol.HTTP_1_1)
                    .code(it.code)
                    .message("MOCK")
                    .addHeader("Content-Type", "application/json")
                    .body(json)
                    .build()
            }
            ?: originalResponse
    }
}
