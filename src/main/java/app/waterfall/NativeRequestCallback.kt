/*
 * When invoked, it ignores its Boolean argument and asks the request handler for exactly one
 * native ad for the stored zone and activity.
 */
package app.waterfall

import ad.request.NativeRequest
import android.app.Activity

internal class NativeRequestCallback constructor(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.requestAds(
            NativeRequest(zoneId),
            activity,
            null,
            listener,
            1
        )
    }
}
