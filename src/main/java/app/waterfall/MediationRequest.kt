package app.waterfall

import adtype.AdRequestCallback

/**
 * A request to one ad network covering one or more request ids.
 */
abstract class MediationRequest(val mediationRequestIds: List<String>, val adType: AdRequestCallback, val zoneId: String)
