/*
 * Builds a new OkHttpClient on each get call. Its dispatcher runs asynchronous calls on the shared
 * compute executor, and it adds the interceptors from NetworkInterceptors in their list order.
 */
package ads.runtime

import android.content.Context
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OkHttpClientProvider(
    private val contextProvider: Provider<Context>,
    private val userInfoProvider: Provider<UserIdStorage>,
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val context = contextProvider.get()
        val userInfoHolder = userInfoProvider.get()
        val builder = OkHttpClient.Builder().apply {
            dispatcher(Dispatcher(TaskExecutors.computeExecutor))
        }
        // Interceptors are added in list order, and OkHttp runs them in that same order.
        NetworkInterceptors.createInterceptors(context, userInfoHolder).forEach {
            builder.addInterceptor(it)
        }
        return builder.build()
    }

}
