/*
 * OkHttp interceptor that adds SDK version, platform name and user id headers to outgoing
 * requests. A NoStandardHeaders annotation on the Retrofit service method, or a request tag of
 * that type, decides which of these are added, with NoStandardHeaderSets.noStandardHeaders used
 * when neither is present.
 */
package ir.tapsell.mediation.core.network

import ads.runtime.LogLevelHolder
import ads.runtime.UserIdStorage
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class HeaderInterceptor(@JvmField val userInfoHolder: UserIdStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // @NoStandardHeaders on the service method or as a request tag limits which standard headers are added.
        val invocation = originalRequest.tag(Invocation::class.java)
        // When both are present, the method annotation takes precedence over the tag.
        val nsh = invocation?.method()?.getAnnotation(NoStandardHeaders::class.java)
            ?: originalRequest.tag(NoStandardHeaders::class.java)
        val headers = nsh?.only?.toSet() ?: NoStandardHeaderSets.noStandardHeaders
        val requestBuilder = originalRequest.newBuilder()
        if (headers.contains(NoStandardHeaders.Header.SdkVersion)) {
            requestBuilder.addHeader("sdk-version-name", "1.4.0-alpha02")
        }
        if (headers.contains(NoStandardHeaders.Header.Platform)) {
            // LogLevelHolder holds the development platform (an SdkPlatform); this header carries its name.
            requestBuilder.addHeader("platform", LogLevelHolder.currentLevel.name)
        }
        // An empty stored user id counts as absent, so user-id is left out even when the set asks
        // for it.
        val userId = userInfoHolder.userId.takeIf { it.isNotEmpty() }
        if (headers.contains(NoStandardHeaders.Header.UserId) && userId != null) {
            requestBuilder.addHeader("user-id", userId)
        }
        return chain.proceed(requestBuilder.build())
    }
}
