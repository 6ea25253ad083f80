/*
 * Request for a rewarded ad in the given zone.
 */
package ad.request

import app.waterfall.AdIdProvider
import adtype.AdRequestCallback

class RewardedRequest(zoneId: String) : AdIdProvider(AdRequestCallback.REWARDED, zoneId)
