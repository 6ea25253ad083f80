/*
 * Base for adapters that serve banner ads. The final load sends a banner request to loadBanner and
 * any other request to handleUnsupported, which throws; subclasses supply the loading, a fetch
 * into a ContainerFrame that reports through a Banner callback, and invalidation by placement id.
 */
package app.adapter

import android.app.Activity
import adtype.AdRequestCallback
import ad.request.AdNetworkListener
import ad.request.MediationBannerRequest
import app.view.ContainerFrame
import app.waterfall.AdapterErrors
import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter {
    /**
     * Fixed to BANNER, so AdapterRegistry.register accepts this adapter only under the banner key.
     */
    final override val type: AdRequestCallback = AdRequestCallback.BANNER

    final override fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener) {
        when (request) {
            is MediationBannerRequest -> loadBanner(request, activity, listener)
            else -> handleUnsupported()
        }
    }

    // Called for a request of another ad type; always throws.
    open fun handleUnsupported(): Nothing = AdapterErrors.unsupportedRequest(this)

    abstract fun loadBanner(mediationRequest: MediationBannerRequest, activity: Activity?, listener: AdNetworkListener)

    abstract fun fetchBanner(
        placementId: String,
        adFrame: ContainerFrame,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        callback: AdapterListener.Banner,
    )

    abstract fun invalidate(placementId: String)
}
