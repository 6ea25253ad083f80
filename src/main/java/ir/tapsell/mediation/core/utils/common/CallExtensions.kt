/*
 * Adapts a Retrofit Call to two lambdas, sending network errors, non-2xx responses and null bodies
 * all to onFailure.
 */
package ir.tapsell.mediation.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal fun <T: Any?> Call<T>.enqueue(
    onResponse: (T) -> (Unit),
    onFailure: (Throwable) -> (Unit)
) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A 2xx reply with a null body, such as an empty 204, goes to onFailure with
                // IllegalStateException instead of onResponse.
                response.body()
                    ?.also(onResponse)
                    ?: onFailure(IllegalStateException("Response body is empty"))
            } else {
                val error = NetworkFailureResponseException(
                    response.code(),
                    response.message()
                )
                onFailure(error)
            }
        }
    })
}
