/*
 * Runs a Retrofit call asynchronously and routes its outcome to two lambdas: non-null successful
 * bodies go to onResponse, while transport errors and non-2xx responses both go to onFailure.
 */
package ir.tapsell.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val ignoreResponse: (Any) -> Unit = {}

private val ignoreFailure: (Throwable) -> Unit = {}

public fun <T : Any> Call<T>.enqueueWithCallbacks(
        onResponse: (T) -> Unit = ignoreResponse,
        onFailure: (Throwable) -> Unit = ignoreFailure

) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure.invoke(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response with a null body, such as a 204, calls neither callback.
                response.body()?.let(onResponse)
            } else {
                onFailure.invoke(NetworkFailureResponseException(response.code(), response.message()))
            }
        }

    })
}
