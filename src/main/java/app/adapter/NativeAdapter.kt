/*
 * Base for adapters that serve native ads. The final load routes a native request to loadNative
 * and any other request to handleUnsupported, which throws; subclasses supply the loading, a fetch
 * into a BannerViewHolder with optional native options, and invalidation by placement id.
 */
package app.adapter

import android.app.Activity
import adtype.AdRequestCallback
import ad.request.AdNetworkListener
import ad.request.MediationNativeRequest
import app.banner.BannerViewHolder
import app.waterfall.AdapterErrors
import app.waterfall.MediationRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter {
    /**
     * Fixed to NATIVE, so the registry accepts this adapter only under the native key.
     */
    final override val type: AdRequestCallback = AdRequestCallback.NATIVE

    final override fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener) {
        when (request) {
            is MediationNativeRequest -> loadNative(request, activity, listener)
            else -> handleUnsupported()
        }
    }

    // Called for a request of another ad type; always throws.
    open fun handleUnsupported(): Nothing = AdapterErrors.unsupportedRequest(this)

    abstract fun loadNative(mediationRequest: MediationNativeRequest, activity: Activity?, listener: AdNetworkListener)

    abstract fun fetchNative(
        placementId: String,
        bannerViewHolder: BannerViewHolder,
        adOptions: AdOptions.Native?,
        activity: Activity,
        callback: AdapterListener.Native,
    )

    abstract fun invalidate(placementId: String)
}
