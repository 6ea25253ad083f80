/*
 * Is passed to AdRequestManager.requestAd and ignores its Boolean argument. It asks the request
 * handler for exactly one banner of the stored zone and size, and reports to the listener.
 */
package app.waterfall

import ad.request.BannerRequest
import ad.request.BannerSize
import android.app.Activity

internal class BannerRequestCallback constructor(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val type: BannerSize,
    private val activity: Activity,
    private val listener: AdRequestListener,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.requestAds(
            BannerRequest(zoneId, type),
            activity,
            null,
            listener,
            1
        )
    }
}
