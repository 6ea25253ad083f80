package app.billboard

import okhttp3.Call

/**
 * A handler that cancels the given OkHttp [Call] when invoked.
 */
class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        call.cancel()
    }
}
