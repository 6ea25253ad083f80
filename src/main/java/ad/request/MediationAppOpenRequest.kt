/*
 * App-open request sent to an ad network, carrying the request ids it serves.
 */
package ad.request

import app.waterfall.MediationRequest
import adtype.AdRequestCallback

class MediationAppOpenRequest(
        mediationRequestIds: List<String>,
        zoneId: String
) : MediationRequest(mediationRequestIds, AdRequestCallback.APP_OPEN, zoneId)
