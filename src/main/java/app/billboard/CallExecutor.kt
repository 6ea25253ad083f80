/*
 * Runs an OkHttp Call synchronously on the calling thread and turns its outcome into a Result.
 */
package app.billboard

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

// Failures are delivered as a Result instead of being thrown to the caller
internal suspend fun Call.executeCall(): Result<ResponseBody> = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation(CallCancelHandler(this))
    val response = try {
        execute()
    } catch (t: Throwable) {
        cont.resume(Result.failure(t))
        return@suspendCancellableCoroutine
    }
    val body = response.body
    // The error branches close the response because nothing is handed out. On success the body
    // stays open for the caller, and ResponseCloseHandler runs if the coroutine is cancelled
    // before resuming.
    when {
        !response.isSuccessful -> {
            response.close()
            cont.resume(Result.failure(IOException("unsuccessful response code: ${response.code}")))
        }
        body == null -> {
            response.close()
            cont.resume(Result.failure(IOException("response body is null")))
        }
        else -> cont.resume(Result.success(body), ResponseCloseHandler(response))
    }
}
