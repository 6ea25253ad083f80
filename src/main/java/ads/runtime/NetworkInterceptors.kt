/*
 * Builds the ordered OkHttp interceptor list. In debug builds, body logging, a Chucker inspector
 * and a mock-response interceptor come first. Every build then adds gzip handling, headers from
 * the user-id storage and a User-Agent override. OkHttp runs application interceptors in list
 * order, so the debug ones see each request before the later ones change it.
 */
package ads.runtime

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import ir.tapsell.mediation.core.network.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object NetworkInterceptors {
    fun createInterceptors(context: Context, userInfoHolder: UserIdStorage): List<Interceptor> =
        buildList<Interceptor> {
            if (DebugFlags.isDebugBuild()) {
                add(
                    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                add(
                    ChuckerInterceptor.Builder(context)
                        .collector(
                            ChuckerCollector(
                                context = context,
                                showNotification = true,
                                retentionPeriod = RetentionManager.Period.ONE_HOUR
                            )
                        )
                        .alwaysReadResponseBody(true)
                        .build()
                )
                // As the last debug interceptor, it runs after logging and Chucker and before the
                // gzip and header interceptors.
                add(MockResponseInterceptor(context))
            }
            add(GzipInterceptor())
            add(HeaderInterceptor(userInfoHolder))
            // Replaces any User-Agent set earlier with the system http.agent property, stripped of
            // non-ASCII characters because OkHttp rejects those in header values. A missing
            // property, or one that is blank after stripping, falls back to a fixed agent.
            add(Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .header(
                        "User-Agent",
                        System.getProperty("http.agent")
                            ?.replace(Regex("[^\\x00-\\x7F]"), "") // Remove non-ASCII
                            ?.takeIf { it.isNotBlank() }
                            ?: "Android-Agent" // Fallback
                    )
                    .build()
                // Passes the rewritten request on down the chain.
                chain.proceed(request)
            })
        }

}
