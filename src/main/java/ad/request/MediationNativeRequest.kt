/*
 * Native request sent to an ad network. It carries the request ids it serves plus a video-only
 * flag and native options, both of which are kept private.
 */
package ad.request

import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import adtype.AdRequestCallback

class MediationNativeRequest(
        mediationRequestIds: List<String>,
        zoneId: String,
        private val isAlwaysRefreshedWithinMediation: Boolean,
        private val nativeOptions: AdOptions.Native
) : MediationRequest(mediationRequestIds, AdRequestCallback.NATIVE, zoneId)
