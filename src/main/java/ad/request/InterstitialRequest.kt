/*
 * Request for an interstitial ad in the given zone.
 */
package ad.request

import app.waterfall.AdIdProvider
import adtype.AdRequestCallback

class InterstitialRequest(zoneId: String) : AdIdProvider(AdRequestCallback.INTERSTITIAL, zoneId)
