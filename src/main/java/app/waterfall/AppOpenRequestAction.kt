/*
 * Starts an app-open ad request for one zone when run. If a controller is available, it asks the
 * request manager for the zone, with a callback that carries the current activity and an
 * AdRequestListener tagged with requestId.
 */
package app.waterfall

class AppOpenRequestAction(
    private val zoneId: String,
    private val requestId: String
) : Function0<Unit> {
    override fun invoke() {
        SdkProvider.getAdController("Unable to request for app open ad.")
            ?.let { controller ->
                controller.getRequestManager().run {
                    // The activity is read when the action runs, not when the request completes.
                    val activity = controller.getUnityGateway().getCurrentActivity()
                    requestAd(zoneId, AppOpenRequestCallback(this, zoneId, activity, AdRequestListener(requestId)))
                }
            }
    }
}
