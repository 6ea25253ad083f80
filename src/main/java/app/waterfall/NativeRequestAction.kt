/*
 * Requests one native ad for a zone through a NativeRequestCallback bound to the current activity
 * and a listener for requestId. It does nothing without an ad controller.
 */
package app.waterfall

internal class NativeRequestAction constructor(
    val zoneId: String,
    val requestId: String,
) : () -> Unit {
    override fun invoke() {
        SdkProvider.getAdController("Unable to request for native ad.")?.let { adController ->
            val requestManager = adController.getRequestManager()
            val activity = adController.getUnityGateway().getCurrentActivity()
            val listener = AdRequestListener(requestId)
            requestManager.requestAd(zoneId, NativeRequestCallback(requestManager, zoneId, activity, listener))
        }
    }
}
