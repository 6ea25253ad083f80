/*
 * Retrofit interface for the SDK backend. The Continuation parameters make both calls Kotlin
 * suspend functions, and each returns the raw Response.
 */
package ads.runtime;

import ir.tapsell.mediation.core.network.model.UserIdRequest;
import ir.tapsell.mediation.core.network.model.UserIdResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SdkApiService {
    @POST("api/v1/user/info")
    Object postUserInfo(
            @Header("app-id") String appId,
            @Body UserIdRequest body,
            Continuation<? super Response<UserIdResponse>> continuation
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore any path in
     * the base URL. The relative user info path above does not do this.
     */
    @GET("/api/v1/sdk-config/{appId}")
    Object fetchSdkConfig(
            @Path("appId") String appId,
            Continuation<? super Response<Map<String, Object>>> continuation
    );
}
