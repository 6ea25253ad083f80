/*
 * Requests adCount native ads for one zone in a single joint request, using the current activity
 * and a listener for requestId. It does nothing when SdkProvider returns no ad controller.
 */
package app.waterfall

internal class MultipleNativeRequestAction constructor(
    val zoneId: String,
    val adCount: Int,
    val requestId: String,
) : () -> Unit {
    override fun invoke() {
        SdkProvider.getAdController("Unable to request for multiple native ads.")?.let { adController ->
            val requestManager = adController.getRequestManager()
            val activity = adController.getUnityGateway().getCurrentActivity()
            val listener = AdRequestListener(requestId)
            // adCount is passed on unchecked. JointNativeRequestCallback clamps it to the
            // configured maximum when invoked.
            requestManager.requestAd(zoneId, JointNativeRequestCallback(
                requestManager, zoneId, activity, listener, adCount)
            )
        }
    }
}
