/*
 * Ends a failed request by taking its listener out of the manager's map by static id. The listener
 * is then told, on the compute executor, of the ad networks' errors as one string.
 */
package app.waterfall

import ad.request.AdRequestManager
import ads.runtime.TaskExecutors

internal class RequestResultHandler(
    private val requestHandler: AdRequestManager
) : (RequestResult) -> Unit {

    override fun invoke(requestResult: RequestResult) {
        requestHandler
            .listenersById
            .remove(requestResult.staticInfo.id)?.let {
                TaskExecutors.executeCompute {
                    it.onError(requestResult.adNetworkErrors.toString())
                }
            }
    }

}
