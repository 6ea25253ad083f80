/*
 * Requests a rewarded ad for a zone through the app-level manager's debounced requestAd. Its
 * callback issues the actual request with the current activity and an AdRequestListener for this
 * request id.
 */
package app.waterfall

import ad.request.RewardedRequest

internal class RewardedRequestTask(
    private val zoneId: String,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        SdkProvider.getAdController("Unable to request for rewarded ad.")
            ?.let { controller ->
                val manager = controller.getRequestManager()
                // The activity is read here, before the debounce, and the callback uses this
                // captured value.
                val activity = controller.getUnityGateway().getCurrentActivity()
                val listener = AdRequestListener(requestId)
                manager.requestAd(zoneId) {
                    manager.requestHandler.requestAds(
                        RewardedRequest(zoneId), activity,
                        null, listener, 1
                    )
                }
            }
    }

}
