/*
 * Deferred task run once a native banner is found. It records the display with the SDK, registers
 * the listener for later impression and click notices, and sends the banner's fields to Unity as
 * LegacyNativeBannerContent.
 */
package adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import app.adapter.AdapterListener

internal class NativeAdReadyAction(
    private val adapter: NativeAdapter,
    private val adInfo: NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterListener.Native,
    private val banner: TapsellNativeBanner
) : () -> Unit {

    override operator fun invoke() {
        TapsellNativeBannerManager.recordTapsellPlusDoing(adapter.context, adInfo.zoneId, adInfo.adId)
        // Registering here lets the impression, failure and click notifiers reach this listener by
        // request id. A repeated id replaces the older listener.
        adapter.listenerNotifier.listeners[requestId] = listener
        adapter.unityCommunicator.sendShow(
            requestId,
            LegacyNativeBannerContent(
                banner.adId,
                banner.title,
                banner.description,
                banner.iconUrl,
                banner.callToActionText,
                banner.portraitImageUrl,
                banner.landscapeImageUrl
            )
        )
    }
}
