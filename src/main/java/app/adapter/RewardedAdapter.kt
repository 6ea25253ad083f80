/*
 * Base for adapters that serve rewarded ads. The final load routes a rewarded request to
 * loadRewarded and any other request to handleUnsupported, which throws; subclasses supply the
 * load and a fetch by placement id that reports back through a Rewarded callback.
 */
package app.adapter

import android.app.Activity
import adtype.AdRequestCallback
import ad.request.AdNetworkListener
import ad.request.MediationRewardedRequest
import app.waterfall.AdapterErrors
import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter {
    /**
     * Fixed to REWARDED, so the registry accepts this adapter only under that key.
     */
    final override val type: AdRequestCallback = AdRequestCallback.REWARDED

    final override fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener) {
        when (request) {
            is MediationRewardedRequest -> loadRewarded(request, activity, listener)
            else -> handleUnsupported()
        }
    }

    // Called for a request of another ad type; always throws.
    open fun handleUnsupported(): Nothing = AdapterErrors.unsupportedRequest(this)

    abstract fun loadRewarded(mediationRequest: MediationRewardedRequest, activity: Activity?, listener: AdNetworkListener)

    abstract fun fetchRewarded(
        placementId: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        callback: AdapterListener.Rewarded,
    )
}
