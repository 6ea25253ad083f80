/*
 * Requests a banner ad for a zone by handing the request manager a BannerRequestCallback that
 * performs the actual request. If SdkProvider returns no ad controller, nothing happens.
 */
package app.waterfall

import ad.request.BannerSize
import ir.tapsell.mediation.core.internal.TapsellException

internal class BannerRequestAction constructor(
    val zoneId: String,
    val adSize: Int,
    val requestId: String,
) : () -> Unit {
    override fun invoke() {
        SdkProvider.getAdController("Unable to request for banner ad.")?.let { adController ->
            val requestManager = adController.getRequestManager()
            val activity = adController.getUnityGateway().getCurrentActivity()
            // An adSize that matches no BannerSize value throws instead of falling back to some
            // size.
            val typeEnum = BannerSize.values().find { it.value == adSize }
                ?: throw TapsellException(
                    "Invalid value was received for banner type integer: $adSize"
                )
            val listener = AdRequestListener(requestId)
            requestManager.requestAd(zoneId, BannerRequestCallback(
                requestManager, zoneId, typeEnum, activity, listener)
            )
        }
    }
}
