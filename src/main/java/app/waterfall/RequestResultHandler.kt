package app.waterfall

import ad.request.RequestHandler
import ads.runtime.TaskExecutors

internal class RequestResultHandler(
    private val requestHandler: RequestHandler
) : (RequestResult) -> Unit {

    override fun invoke(requestResult: RequestResult) {
        requestHandler
            .listenersById
            .remove(requestResult.staticInfo.requestId)?.let {
                TaskExecutors.executeCompute {
                    it.reportError(requestResult.adNetworkErrors.toString())
                }
            }
    }

}
