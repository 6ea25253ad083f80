package app.billboard

import okhttp3.Response

/**
 * A handler that closes the network [Response] when invoked,
 * which also closes its associated body stream.
 */
class ResponseCloseHandler(private val response: Response) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        response.close()
    }
}
