/*
 * Rewarded request sent to an ad network, carrying the request ids it serves.
 */
package ad.request

import app.waterfall.MediationRequest
import adtype.AdRequestCallback

class MediationRewardedRequest(
        mediationRequestIds: List<String>,
        zoneId: String
) : MediationRequest(mediationRequestIds, AdRequestCallback.REWARDED, zoneId)
