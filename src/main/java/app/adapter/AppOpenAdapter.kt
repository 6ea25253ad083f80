/*
 * Fixes the adapter type to APP_OPEN and seals load: only a MediationAppOpenRequest reaches
 * loadAppOpen, while any other request goes to AdapterErrors.unsupportedRequest and the listener
 * hears nothing from this class.
 */
package app.adapter

import android.app.Activity
import adtype.AdRequestCallback
import ad.request.AdNetworkListener
import ad.request.MediationAppOpenRequest
import app.waterfall.AdapterErrors
import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The type is fixed to APP_OPEN. App open ads are shown like interstitials, through the interstitial
 * show callbacks.
 */
abstract class AppOpenAdapter : Adapter {
    final override val type: AdRequestCallback = AdRequestCallback.APP_OPEN

    final override fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener) {
        when (request) {
            is MediationAppOpenRequest -> loadAppOpen(request, activity, listener)
            else -> AdapterErrors.unsupportedRequest(this)
        }
    }

    abstract fun loadAppOpen(mediationRequest: MediationAppOpenRequest, activity: Activity?, listener: AdNetworkListener)

    /**
     * Show-time callbacks use the interstitial listener type, so a closed app open ad reports
     * through onAdClosed.
     */
    abstract fun fetchAppOpen(
        placementId: String,
        adOptions: AdOptions.NoOptions?,
        activity: Activity,
        callback: AdapterListener.Interstitial,
    )
}
