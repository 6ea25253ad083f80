/*
 * Requests an interstitial ad for a zone by handing the request manager an
 * InterstitialShowCallback bound to the current activity and a listener for requestId. It does
 * nothing without an ad controller.
 */
package app.waterfall

internal class InterstitialRequestAction constructor(
    val zoneId: String,
    val requestId: String,
) : () -> Unit {
    override fun invoke() {
        SdkProvider.getAdController("Unable to request for interstitial ad.")?.let { adController ->
            val requestManager = adController.getRequestManager()
            val activity = adController.getUnityGateway().getCurrentActivity()
            val listener = AdRequestListener(requestId)
            requestManager.requestAd(zoneId, InterstitialShowCallback(
                requestManager, zoneId, activity, listener)
            )
        }
    }
}
