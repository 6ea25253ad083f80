/*
 * Reports, through the request logger, that an ad request failed because its request parameters
 * were invalid.
 */
package app.waterfall

import ad.request.Logger

class InvalidRequestParamsFailure(private val logger: Logger) : () -> Unit {
    override fun invoke() {
        logger.onError("Failed to request ad: requestParams is not valid.");
    }
}
