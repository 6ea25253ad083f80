/*
 * Banner request sent to an ad network, carrying the request ids it serves and the banner size.
 */
package ad.request

import app.waterfall.MediationRequest
import adtype.AdRequestCallback

class MediationBannerRequest(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize
) : MediationRequest(mediationRequestIds, AdRequestCallback.BANNER, zoneId)
