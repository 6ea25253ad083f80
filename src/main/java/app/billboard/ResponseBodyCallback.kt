/*
 * Ignores the response body and only fires the reports-sent callback.
 */
package app.billboard

import okhttp3.ResponseBody

class ResponseBodyCallback(val reportsCallback: ReportsSentCallback) : (ResponseBody) -> Unit {

    override fun invoke(response: ResponseBody) {
        reportsCallback.invoke()
    }
}
