/*
 * Interstitial request sent to an ad network, carrying the request ids it serves.
 */
package ad.request

import app.waterfall.MediationRequest
import adtype.AdRequestCallback

class MediationInterstitialRequest(
        mediationRequestIds: List<String>,
        zoneId: String
) : MediationRequest(mediationRequestIds, AdRequestCallback.INTERSTITIAL, zoneId)
