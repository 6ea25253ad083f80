package app.waterfall

import ad.request.RequestHandler
import ads.runtime.executeCompute

internal class RequestResultHandler(
    private val requestHandler: RequestHandler
) : (RequestResult) -> Unit {

    override fun invoke(requestResult: RequestResult) {
        requestHandler
            .listenersById
            .remove(requestResult.staticInfo.requestId)?.let {
                executeCompute {
                    it.reportError(requestResult.adNetworkErrors.toString())
                }
            }
    }

}
