/*
 * Tags request outcomes with an id and passes each to the IO executor as RequestSuccessAction or
 * FailedRequestAction, so these callbacks return at once.
 */
package app.waterfall

import ad.request.Logger
import ads.runtime.TaskExecutors

class AdRequestListener(
    val id: String
) : Logger {
    override fun onSuccess(adId: String) {
        TaskExecutors.executeIo(RequestSuccessAction(this, adId))
    }

    override fun onError(error: String) {
        TaskExecutors.executeIo(FailedRequestAction(this, error))
    }
}
