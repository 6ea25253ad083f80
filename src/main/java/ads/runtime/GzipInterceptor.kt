/*
 * OkHttp interceptor that compresses outgoing bodies on demand. It reads the Retrofit Invocation
 * tag to find the interface method that was called, and only when that method is marked and a body
 * exists does it rebuild the request around a gzip-wrapping body.
 */
package ads.runtime

import network.GzipRequest
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Gzip only request bodies whose Retrofit method is annotated with @GzipRequest
        // (adds Content-Encoding: gzip, drops Content-Length).
        val gzipRequired = request.tag(Invocation::class.java)
            ?.method()
            ?.isAnnotationPresent(GzipRequest::class.java) == true
        // Requests without a body, such as GETs, and requests lacking the Invocation tag pass
        // through unchanged.
        return if (!gzipRequired || body == null) {
            chain.proceed(request)
        } else {
            val gzipped = request
                .newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method, GzipRequestBody(body))
                .build()
            chain.proceed(gzipped)
        }
    }
}
