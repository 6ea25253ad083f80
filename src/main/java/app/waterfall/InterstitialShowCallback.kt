/*
 * When invoked, it ignores its Boolean argument and asks the request handler for one interstitial
 * ad for the stored zone and activity, reporting to the listener.
 */
package app.waterfall

import ad.request.InterstitialRequest
import android.app.Activity

internal class InterstitialShowCallback constructor(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.requestAds(
            InterstitialRequest(zoneId),
            activity,
            null,
            listener,
            1
        )
    }
}
