/*
 * Base for adapters that serve interstitial ads. The final load passes an interstitial request to
 * loadInterstitial and throws through handleUnsupported for any other request; subclasses supply
 * the load and a fetch by placement id that reports back through an Interstitial callback.
 */
package app.adapter

import android.app.Activity
import adtype.AdRequestCallback
import ad.request.AdNetworkListener
import ad.request.MediationInterstitialRequest
import app.waterfall.AdapterErrors
import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter {
    /**
     * Fixed to INTERSTITIAL, so the registry files this adapter only under that key.
     */
    final override val type: AdRequestCallback = AdRequestCallback.INTERSTITIAL

    final override fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener) {
        when (request) {
            is MediationInterstitialRequest -> loadInterstitial(request, activity, listener)
            else -> handleUnsupported()
        }
    }

    // Called for a request of another ad type; always throws.
    open fun handleUnsupported(): Nothing = AdapterErrors.unsupportedRequest(this)

    abstract fun loadInterstitial(mediationRequest: MediationInterstitialRequest, activity: Activity?, listener: AdNetworkListener)

    abstract fun fetchInterstitial(
        placementId: String,
        adOptions: AdOptions.Interstitial?,
        activity: Activity,
        callback: AdapterListener.Interstitial,
    )
}
