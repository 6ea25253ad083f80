/*
 * Request for a banner ad in a zone, carrying the banner size.
 */
package ad.request

import app.waterfall.AdIdProvider
import adtype.AdRequestCallback

class BannerRequest(zoneId: String, val bannerSize: BannerSize) : AdIdProvider(AdRequestCallback.BANNER, zoneId)
