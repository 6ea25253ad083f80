/*
 * Completion callback for requestAd that issues the real app-open request through the manager's
 * request handler, using the zone, activity and listener captured at construction.
 */
package app.waterfall

import ad.request.AppOpenRequest
import android.app.Activity

class AppOpenRequestCallback(
    val owner: AdRequestManager,
    val zoneId: String,
    val activity: Activity,
    val listener: AdRequestListener
) : Function1<Boolean, Unit> {
    /**
     * Issues the request on every invocation, whatever the value of isRequestAllowed.
     */
    override fun invoke(isRequestAllowed: Boolean) {
        owner.requestHandler.requestAds(AppOpenRequest(zoneId), activity, null, listener, 1)
    }
}
