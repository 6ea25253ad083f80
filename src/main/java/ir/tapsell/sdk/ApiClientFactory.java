/*
 * Builds Retrofit service proxies that share one Retrofit instance, held only through a weak
 * reference so that it can be collected and rebuilt later. createService asks getRetrofit for that
 * instance. getRetrofit builds it on demand with an OkHttp client that sets a User-Agent header on
 * every request and uses a TokenAuthenticator made from the caller's context. Retrofit callbacks
 * run on AsyncExecutor's executor.
 */
package ir.tapsell.sdk;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientFactory {

    /**
     * Raw weak reference, cast on read. After garbage collection clears it, the next getRetrofit
     * call builds a fresh instance.
     */
    private static WeakReference retrofitRef;

    public static <S> S createService(
            final Class<S> service,
            final Context context
    ) {
        Retrofit restAdapter = getRetrofit(context);
        return restAdapter.create(service);
    }

    private static OkHttpClient buildHttpClient(Context context) {
        return new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .authenticator(new TokenAuthenticator(context))
                .build();
    }

    /**
     * Uses double-checked locking. The unlocked read is the fast path. The second read inside the
     * lock stops two threads that both saw null from each building an instance. The context is
     * used only while building, so later callers' contexts are ignored while the cached instance
     * lives.
     */
    private static Retrofit getRetrofit(
            final Context context
    ) {
        Retrofit retrofit = null;
        Reference ref = retrofitRef;
        if (ref != null) {
            // The local variable holds a strong reference, so the instance cannot be cleared
            // between this check and the return.
            retrofit = (Retrofit) ref.get();
        }
        if (retrofit == null) {
            synchronized (Retrofit.class) {
                ref = retrofitRef;
                if (ref != null) {
                    retrofit = (Retrofit) ref.get();
                }
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .client(buildHttpClient(context))
                            .baseUrl(ApiUrls.getBaseUrl())
                            .callbackExecutor(AsyncExecutor.getExecutor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    retrofitRef = new WeakReference(retrofit);
                }
            }
        }
        return retrofit;
    }

    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // Replaces any existing User-Agent with the value from DataProvider and copies the
            // method and body unchanged.
            Request request = original
                    .newBuilder()
                    .header(
                            "User-Agent",
                            DataProvider.getInstance().getUserAgent())
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        }
    }

}
